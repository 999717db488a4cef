package com.lib.base.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.base.R;

/**
 * Page title bar: a back button (finishes the page unless a listener is set), a centred title and
 * a close button that is shown on request.
 */
public class TitleBar extends RelativeLayout {

    private final TextView titleView;
    private final View backView;
    private final View closeView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar_base, this, true);
        titleView = findViewById(R.id.tv_title_bar_title);
        backView = findViewById(R.id.tv_title_bar_back);
        closeView = findViewById(R.id.tv_title_bar_close);
        // A layout gives the title as the bar's android:text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
        OnClickListener finishPage = v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        };
        backView.setOnClickListener(finishPage);
        closeView.setOnClickListener(finishPage);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void showCloseView() {
        closeView.setVisibility(VISIBLE);
    }
}
