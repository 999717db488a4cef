// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// told the user-center login that a third-party sign-in ends in.
package com.usercenter2345.library1.thirdpart;

import com.usercenter2345.library1.model.LoginModelV4;

public interface ThirdPartLoginCallback extends IThirdPartCallback {
    void onLoginNetSuccess(LoginModelV4 login, int loginType);
}
