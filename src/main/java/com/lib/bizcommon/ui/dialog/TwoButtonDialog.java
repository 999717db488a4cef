/*
 * Builds a two-button confirmation dialog. Callers chain setters that store the title, content,
 * button texts, content alignment and listeners in fields, then show the dialog. On creation the
 * layout is inflated 320dp wide with wrapped height, the views are found and wired to this dialog
 * as click listener, and refreshViews copies the stored values into them. Empty texts fall back to
 * the hint, cancel and sure strings. Because views are filled only in onCreate, setters called
 * after the dialog was first shown change nothing on screen until refreshViews runs again.
 */
package com.lib.bizcommon.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lib.bizcommon.R;

import app.ui.ClickThrottle;

import util.DeviceUtil;

public class TwoButtonDialog extends Dialog implements View.OnClickListener {
    public String negativeText;

    public TextView contentView;

    /**
     * When true the content gets gravity 17, which is Gravity.CENTER; otherwise it gets 3, which
     * is Gravity.LEFT.
     */
    public boolean contentCentered;

    public PositiveClickListener positiveListener;

    public String positiveText;

    public TextView titleView;

    public TextView negativeButton;

    public TextView positiveButton;

    public NegativeClickListener negativeListener;

    public String content;

    public String title;

    public TwoButtonDialog(@NonNull Context context) {
        this(context, R.style.Dialog_Common);
    }

    public TwoButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public TwoButtonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Uses the Dialog_Common theme through the one-argument constructor.
     */
    public static TwoButtonDialog create(Activity activity) {
        return new TwoButtonDialog(activity);
    }

    /**
     * The same flag controls both back-key cancellation and cancelling by touching outside the
     * dialog.
     */
    public static TwoButtonDialog createCancelable(Activity activity, boolean cancelable) {
        TwoButtonDialog dialog = TwoButtonDialog.create(activity);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Must run after setContentView, since findViewById on the dialog returns null before the
     * layout is set.
     */
    public final void bindViews() {
        this.titleView = this.findViewById(R.id.tv_title);
        this.contentView = this.findViewById(R.id.tv_content);
        this.negativeButton = this.findViewById(R.id.tv_negative_button);
        this.positiveButton = this.findViewById(R.id.tv_positive_button);
        this.negativeButton.setOnClickListener(this);
        this.positiveButton.setOnClickListener(this);
    }

    /**
     * The resource is resolved immediately through the context, so it must exist. Every setter
     * returns this so calls can be chained.
     */
    public TwoButtonDialog setContent(int contentRes) {
        this.content = this.getContext().getString(contentRes);
        return this;
    }

    public TwoButtonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TwoButtonDialog setContentCentered(boolean centered) {
        this.contentCentered = centered;
        return this;
    }

    public TwoButtonDialog setNegativeText(int txtRes) {
        this.negativeText = this.getContext().getString(txtRes);
        return this;
    }

    public TwoButtonDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public TwoButtonDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public TwoButtonDialog setPositiveText(int txtRes) {
        this.positiveText = this.getContext().getString(txtRes);
        return this;
    }

    public TwoButtonDialog setTitleText(int titleTxtRes) {
        this.title = this.getContext().getString(titleTxtRes);
        return this;
    }

    public TwoButtonDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    /**
     * Needs bindViews to have run first. An empty content leaves the layout's own text in place
     * instead of falling back to a default.
     */
    public final void refreshViews() {
        if (TextUtils.isEmpty(this.title)) {
            this.titleView.setText(R.string.hint);
        } else {
            this.titleView.setText(this.title);
        }

        if (!TextUtils.isEmpty(this.content)) {
            this.contentView.setText(this.content);
        }

        this.contentView.setGravity(this.contentCentered ? 17 : 3);
        if (TextUtils.isEmpty(this.negativeText)) {
            this.negativeButton.setText(R.string.cancel);
        } else {
            this.negativeButton.setText(this.negativeText);
        }

        if (TextUtils.isEmpty(this.positiveText)) {
            this.positiveButton.setText(R.string.sure);
        } else {
            this.positiveButton.setText(this.positiveText);
        }

    }

    /**
     * Any exception from super.dismiss is printed and swallowed, so callers never see it.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clicks rejected by ClickThrottle do nothing. The dialog is dismissed before the listener
     * runs, so the listener sees an already-dismissed dialog.
     */
    @Override
    public void onClick(View view) {
        if (view != null && ClickThrottle.isClickAllowed()) {
            int id = view.getId();
            if (id == R.id.tv_negative_button) {
                this.dismiss();
                if (this.negativeListener != null) {
                    this.negativeListener.onButtonClicked(this);
                }
            } else if (id == R.id.tv_positive_button) {
                this.dismiss();
                if (this.positiveListener != null) {
                    this.positiveListener.onButtonClicked(this);
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width of 320 dp is converted to pixels by DeviceUtil, and -2 is
        // ViewGroup.LayoutParams.WRAP_CONTENT for the height.
        this.setContentView(LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_two_button, (ViewGroup) null), new ViewGroup.LayoutParams(DeviceUtil.dpToPx(this.getContext(), 320.0F), -2));
        this.bindViews();
        this.refreshViews();
    }

    public TwoButtonDialog setNegativeListener(NegativeClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public TwoButtonDialog setPositiveListener(PositiveClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    /**
     * As with dismiss, any exception from super.show is printed and swallowed.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Both listener types receive the dialog itself, and they are called only after it has been
     * dismissed.
     */
    public interface NegativeClickListener {
        void onButtonClicked(TwoButtonDialog dialog);
    }

    public interface PositiveClickListener {
        void onButtonClicked(TwoButtonDialog dialog);
    }
}
