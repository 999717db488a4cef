// Stand-in for the maker's permission SDK's base dialog (base.BaseDialog, not served by any registry): a
// DialogFragment that inflates its subclass's layout and reports its two buttons to an OnConfirmClickListener.
package base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

import uiconfig.SettingUIConfig;

public abstract class BaseDialog extends DialogFragment {

    /** Texts a setting dialog falls back on; none are configured in this stand-in. */
    public SettingUIConfig defaultSettingConfig;
    /** Told about taps on the policy links. */
    public OnPrivacyCallback callback;
    public OnConfirmClickListener confirmClickListener;

    public abstract View getNegativeView();

    public abstract View getPositiveView();

    public abstract int getLayoutId();

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmClickListener = listener;
    }

    public void setPrivacyCallback(OnPrivacyCallback callback) {
        this.callback = callback;
    }

    public Activity getLifecycleActivity() {
        return getActivity();
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Shows the dialog over the activity at once; does nothing once the activity has saved its state. */
    public void show(FragmentActivity activity, String tag) {
        if (!activity.getSupportFragmentManager().isStateSaved()) {
            showNow(activity.getSupportFragmentManager(), tag);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            dialog.getWindow().setLayout(metrics.widthPixels * 85 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View positive = getPositiveView();
        if (positive != null) {
            positive.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (confirmClickListener != null) {
                    confirmClickListener.onPositiveClick(v);
                }
            });
        }
        View negative = getNegativeView();
        if (negative != null) {
            negative.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (confirmClickListener != null) {
                    confirmClickListener.onNegativeClick(v);
                }
            });
        }
    }
}
