/*
 * Dialog that lets the user choose centimetres or inches as the measuring unit. onCreate inflates
 * a layout 320dp wide and then calls bindViews, which sets the radio group from the stored
 * preference and wires the buttons. Choosing a unit writes "0" (cm) or "1" (inch) to the
 * preference, calls the optional ClickListener and closes the dialog. Cancel only closes the
 * dialog. show and dismiss catch and print framework exceptions, so callers never receive them.
 */
package com.lib.hwar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.DeviceUtil;

import app.display.PreferencesUtil;

public class MeasureUnitDialog extends Dialog {

    public MeasureUnitDialog(@NonNull Context context) {
        this(context, R.style.HwAr_Dialog_Common);
    }

    public MeasureUnitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public MeasureUnitDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Uses the single-argument constructor, so the dialog gets the HwAr_Dialog_Common theme.
     */
    public static MeasureUnitDialog create(Activity activity) {
        return new MeasureUnitDialog(activity);
    }

    /**
     * The preference is written before the listener runs, so a listener that reads the unit
     * already sees the new value.
     */
    private void onInchSelected(View view) {
        PreferencesUtil.writeString("persist_never_restore_unit_value", "1");
        if (clickListener != null) {
            clickListener.onUnitClicked(this);
        }
        dismiss();
    }

    private void onCmSelected(View view) {
        PreferencesUtil.writeString("persist_never_restore_unit_value", "0");
        if (clickListener != null) {
            clickListener.onUnitClicked(this);
        }
        dismiss();

    }

    public final void bindViews() {
        ((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(v -> this.dismiss());
        RadioGroup radioGroup = findViewById(R.id.rg_unit);
        // When nothing is stored the default is "2". Any value other than "1", including that
        // default, checks the cm button.
        String value = PreferencesUtil.readString("persist_never_restore", "persist_never_restore_unit_value", "2");
        if (TextUtils.equals(value, "1")) {
            radioGroup.check(R.id.rb_unit_inch);
        } else {
            radioGroup.check(R.id.rb_unit_cm);
        }
        RadioButton rbCm = findViewById(R.id.rb_unit_cm);
        RadioButton rbInch = findViewById(R.id.rb_unit_inch);
        // Click listeners are used rather than a checked-change listener, so tapping the button
        // that is already selected still saves the value, notifies the listener and closes the
        // dialog.
        rbCm.setOnClickListener(v -> onCmSelected(v));
        rbInch.setOnClickListener(v -> onInchSelected(v));
    }

    /**
     * Optional listener. When it is null, a selection is only stored and the dialog closes.
     */
    public ClickListener clickListener;

    public MeasureUnitDialog setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The width is converted from 320dp to pixels and the height wraps the content. bindViews
        // has to run after setContentView, because findViewById only finds views once the layout
        // is inflated.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_measure_unit, null),
                new ViewGroup.LayoutParams(DeviceUtil.dpToPx(getContext(), 320.0f), ViewGroup.LayoutParams.WRAP_CONTENT));

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        bindViews();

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
        void onUnitClicked(MeasureUnitDialog dialog);
    }

}
