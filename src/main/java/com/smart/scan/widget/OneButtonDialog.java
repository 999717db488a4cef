/*
 * Single-button dialog set up through chained setters that only store values. On first show,
 * onCreate inflates a layout 320 dp wide, initViews finds the views and wires the button, and
 * applyData copies the stored texts into the views. Setters called after that are not applied. The
 * button dismisses the dialog and then notifies buttonListener, subject to ClickThrottle. With a
 * multi-click listener set, taps on the title fill a window of the last ten tap times, and ten
 * taps within two seconds notify that listener and dismiss. show and dismiss print framework
 * exceptions instead of throwing them.
 */
package com.smart.scan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.scan.R;

import util.DeviceUtil;

import app.ui.ClickThrottle;

public class OneButtonDialog extends Dialog {

    public TextView titleView;
    public TextView contentView;
    public TextView buttonView;


    public boolean htmlContent;
    public String  titleText;
    public String  contentText;
    public String  buttonText;
    public boolean centered;
    public ClickListener buttonListener;
    public boolean       multiClickEnabled = false;
    public ClickListener multiClickListener;
    /**
     * Holds the last ten title-tap times, oldest first. applyData creates it when multi-click is
     * enabled.
     */
    public long[]        clickTimestamps   = null;

    public OneButtonDialog(@NonNull Context context) {
        this(context, R.style.Dialog_Common);
    }

    public OneButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public OneButtonDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static OneButtonDialog createDialog(Activity activity) {
        return new OneButtonDialog(activity);
    }

    private void onMultiClick(View v) {
        // Moves every time one slot to the left and writes the current time in the last slot. The
        // oldest of the ten is then in slot 0.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        long limit = SystemClock.uptimeMillis() - 2000;
        // The listener fires when the oldest of the last ten taps is at most 2000 ms old. Unfilled
        // slots hold 0, so fewer than ten taps fire only if uptime is still within two seconds.
        if (clickTimestamps[0] >= limit) {
            if (multiClickListener != null) {
                multiClickListener.onButtonClicked(this);
            }
            // A new array of zeros means another ten taps are needed before it fires again.
            clickTimestamps = new long[clickTimestamps.length];
            dismiss();
        }
    }

    public OneButtonDialog setContentRes(int res) {
        contentText = getContext().getString(res);
        return this;
    }

    public final void initViews() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        buttonView = findViewById(R.id.tv_button);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null) {
                    return;
                }
                // A tap that ClickThrottle rejects neither dismisses the dialog nor notifies the
                // listener.
                if (!ClickThrottle.isClickAllowed()) {
                    return;
                }
                // The dialog is dismissed before the listener is called.
                dismiss();
                if (buttonListener != null) {
                    buttonListener.onButtonClicked(OneButtonDialog.this);
                }
            }
        });
    }

    public OneButtonDialog setButtonListener(@Nullable ClickListener listener) {
        buttonListener = listener;
        return this;
    }

    public OneButtonDialog setButtonTextRes(int res) {
        buttonText = getContext().getString(res);
        return this;
    }

    public OneButtonDialog setButtonText(String text) {
        buttonText = text;
        return this;
    }

    public OneButtonDialog setContentText(String text) {
        contentText = text;
        return this;
    }

    public OneButtonDialog setCentered(boolean centered) {
        this.centered = centered;
        return this;
    }

    public OneButtonDialog setHtml(boolean html) {
        htmlContent = html;
        return this;
    }

    public OneButtonDialog setTitleText(String text) {
        titleText = text;
        return this;
    }

    public OneButtonDialog setTitleRes(int res) {
        titleText = getContext().getString(res);
        return this;
    }

    public OneButtonDialog setMultiClickListener(@Nullable ClickListener listener) {
        // Passing null still turns on the title counter, which then dismisses on ten taps without
        // notifying anyone.
        multiClickEnabled = true;
        multiClickListener = listener;
        return this;
    }

    public final void applyData() {
        // An empty or null title or button text falls back to the hint and sure strings. Empty
        // content leaves the layout's own text.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setText(R.string.hint);
        } else {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            if (htmlContent) {
                try {
                    // If HTML parsing throws, the content view keeps its previous text.
                    contentView.setText(Html.fromHtml(contentText));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                contentView.setText(contentText);
            }
        }
        contentView.setGravity(centered ?
                               Gravity.CENTER : Gravity.LEFT);
        if (TextUtils.isEmpty(buttonText)) {
            buttonView.setText(R.string.sure);
        } else {
            buttonView.setText(buttonText);
        }
        if (multiClickEnabled) {
            if (clickTimestamps == null) {
                clickTimestamps = new long[10];
            }
            // The title listener is attached only here, during onCreate, so setMultiClickListener
            // has effect only when called before the first show.
            titleView.setOnClickListener(v -> onMultiClick(v));
        }
    }

    @Override
    public void dismiss() {
        try {
            // An exception from the framework's dismiss is printed and not rethrown.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is 320 dp converted to pixels and height wraps the content.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_one_button, null),
                       new ViewGroup.LayoutParams(DeviceUtil.dp2px(getContext(), 320),
                                                  ViewGroup.LayoutParams.WRAP_CONTENT));
        // initViews must run before applyData, which writes into the views it finds.
        initViews();
        applyData();
    }


    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ClickListener {
        void onButtonClicked(OneButtonDialog multiClickDialog);
    }


}
