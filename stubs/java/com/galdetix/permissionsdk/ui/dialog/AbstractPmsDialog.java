// Stand-in for the maker's permission SDK's AbstractPmsDialog (com.galdetix.permissionsdk, not served by any
// registry): base.BaseDialog under the member names the app's subclasses override (OooO0O0 the negative button,
// OooO0OO the positive one, OooO0o the layout, OooO0oO the view set-up, field OooO0O0 the link callback).
package com.galdetix.permissionsdk.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

import base.BaseDialog;

public abstract class AbstractPmsDialog extends BaseDialog {

    public OnPrivacyCallback OooO0O0;

    public abstract View OooO0O0();

    public abstract View OooO0OO();

    public abstract int OooO0o();

    public void OooO0oO(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public final View getNegativeView() {
        return OooO0O0();
    }

    @Override
    public final View getPositiveView() {
        return OooO0OO();
    }

    @Override
    public final int getLayoutId() {
        return OooO0o();
    }

    @Override
    public void setPrivacyCallback(OnPrivacyCallback callback) {
        super.setPrivacyCallback(callback);
        OooO0O0 = callback;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OooO0oO(view, savedInstanceState);
    }
}
