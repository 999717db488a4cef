// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served by any registry), a sign-in service:
// told how a QQ authorisation ends.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
