// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// one third-party sign-in (QQ, ...).
package com.usercenter2345.library1.thirdpart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ThirdPartLoginInterface {
    void login(Activity activity);

    void logout(Context context);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void removeCallBack();
}
