// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// told how a third-party sign-in goes.
package com.usercenter2345.library1.thirdpart;

public interface IThirdPartCallback {
    void onStart();

    void onCancel();

    void onFailed(int code, boolean showToast);
}
