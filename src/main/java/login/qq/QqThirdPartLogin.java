/*
 * Bridges the QQ SDK's authorization into the user-center login callbacks. The constructor turns
 * on the SDK's permission flag and creates a Tencent instance. login then notifies onStart, checks
 * its preconditions and hands listener to the SDK, and results that return through the host
 * activity reach listener via handleActivityResult. For a JSON response, listener either exchanges
 * the access token with the user center through loginWithAccessToken, which reports
 * onLoginNetSuccess with type 5, or passes the raw token to an auth-only callback. Any other
 * outcome reports onFailed or onCancel. removeCallBack clears the shared callback field that
 * listener reads.
 */
package login.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.usercenter2345.library1.UserCenter2345Manager;
import com.usercenter2345.library1.UserCenterConfig;
import com.usercenter2345.library1.model.CommonV4Response;
import com.usercenter2345.library1.model.LoginModelV4;
import com.usercenter2345.library1.network.callback.JsonCallback;
import com.usercenter2345.library1.network.request.UserCenterRequest;
import com.usercenter2345.library1.statistics.UcLoginStatisticsUtils;
import com.usercenter2345.library1.thirdpart.IThirdPartAuthCallback;
import com.usercenter2345.library1.thirdpart.IThirdPartCallback;
import com.usercenter2345.library1.thirdpart.ThirdPartLoginCallback;
import com.usercenter2345.library1.thirdpart.ThirdPartLoginInterface;
import com.usercenter2345.library1.util.ContextUtils;
import com.usercenter2345.library1.util.UcLog;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class QqThirdPartLogin implements ThirdPartLoginInterface {

    /**
     * Login type passed with onLoginNetSuccess when the user center accepts the QQ token.
     */
    public static final int QQ_LOGIN_TYPE = 5;

    public Tencent tencent;
    /**
     * Read by listener at each event rather than captured, so after removeCallBack later SDK
     * results go nowhere.
     */
    public IThirdPartCallback callback;

    public QqThirdPartLogin(Context context, IThirdPartCallback callback) {
        if (context == null) {
            // With no context, both tencent and callback stay null, so login only logs and
            // returns, and logout does nothing.
            return;
        }
        // Runs before createInstance, so the flag is already set when the SDK instance is built.
        setPermissionGranted();
        tencent = Tencent.createInstance(UserCenterConfig.QQ_APP_ID, context.getApplicationContext());
        this.callback = callback;
    }

    /**
     * Receives every SDK authorization outcome, both from tencent.login and from results forwarded
     * by handleActivityResult.
     */
    public final IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object o) {

            UcLog.i("QQ授权 onComplete----> " + o.toString());

            if (o instanceof JSONObject) {
                JSONObject jsonResponse = (JSONObject) o;
                // Checked before IThirdPartAuthCallback, so a callback that implements both takes
                // the server-login route.
                if (callback instanceof ThirdPartLoginCallback) {
                    notifyLoginResult(jsonResponse, (ThirdPartLoginCallback) callback);
                } else if (callback instanceof IThirdPartAuthCallback) {
                    try {
                        // A response without access_token throws JSONException, which becomes
                        // onFailed(-1, true).
                        String accessToken = jsonResponse.getString("access_token");
                        ((IThirdPartAuthCallback) callback).onAuthSuccess("qq", accessToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailed(-1, true);
                    }
                } else if (callback != null) {
                    callback.onFailed(-1, true);
                }
            } else {
                // A non-JSON result is treated as QQ being unavailable.
                if (callback != null) {
                    UcLoginStatisticsUtils.sendLoginPageEvent("qqlogin", "qq", "unavailable");
                    callback.onFailed(-1, true);
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Statistics name qq as the source here and usercenter in loginWithAccessToken, which
            // keeps SDK failures apart from server failures.
            UcLoginStatisticsUtils.sendLoginPageEvent("qqlogin", "qq", "unavailable");
            UcLog.i("QQ授权 onError----> " + uiError.errorDetail);
            if (callback != null) {
                callback.onFailed(-1, true);
            }
        }

        @Override
        public void onCancel() {
            UcLog.i("QQ授权 onCancel----> onCancel");
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public void onWarning(int i) {

        }
    };

    /**
     * Exchanges the QQ access token for a user-center login. A null response object, a missing
     * token, a null request, a null server response and transport errors all report -1, while a
     * server rejection passes on response.code. The request callback holds loginCallback itself,
     * so removeCallBack does not stop a request that is already sent.
     */
    public final void loginWithAccessToken(JSONObject authResponse, final ThirdPartLoginCallback loginCallback) {
        if (authResponse == null) {
            if (loginCallback != null) {
                loginCallback.onFailed(-1, true);
            }
            return;
        }
        JSONObject jsonResponse = authResponse;
        try {
            String accessToken = jsonResponse.getString("access_token");
            UserCenterRequest request = UserCenter2345Manager.getInstance().qqThirdLogin(accessToken);
            if (request == null) {
                if (loginCallback != null) {
                    loginCallback.onFailed(-1, true);
                }
                return;
            }
            request.execute(new JsonCallback<CommonV4Response<LoginModelV4>>() {
                @Override
                public void onResponse(CommonV4Response<LoginModelV4> response) {
                    super.onResponse(response);
                    UcLog.i("QQ登录 onResponse----> " + response);
                    if (loginCallback != null) {
                        if (response == null) {
                            loginCallback.onFailed(-1, true);
                        } else if (response.isSuccess()) {
                            loginCallback.onLoginNetSuccess(response.data, QqThirdPartLogin.QQ_LOGIN_TYPE);
                        } else {
                            loginCallback.onFailed(response.code, true);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    UcLoginStatisticsUtils.sendLoginPageEvent("qqlogin", "usercenter", "unavailable");
                    UcLog.i("QQ登录 onError----> " + (e == null ? "" : e.getMessage()));
                    if (loginCallback != null) {
                        loginCallback.onFailed(-1, true);
                    }
                }
            });
        } catch (Exception e) {
            // Covers a missing token and anything thrown while building or starting the request.
            UcLog.i("JsonResult parse failed, " + e.getMessage());
            if (loginCallback != null) {
                loginCallback.onFailed(-1, true);
            }
        }
    }

    private void notifyLoginResult(JSONObject authResponse, ThirdPartLoginCallback loginCallback) {
        loginWithAccessToken(authResponse, loginCallback);
    }

    public final void setPermissionGranted() {
        // Looked up by reflection; any failure is only logged.
        try {
            Class<?> tencentClass = Class.forName("com.tencent.tauth.Tencent");
            Method setIsPermissionGranted = tencentClass.getMethod("setIsPermissionGranted", boolean.class);
            setIsPermissionGranted.invoke(null, true);
            UcLog.i("QQ登录 initPermissionGranted 成功");
        } catch (Exception e) {
            e.printStackTrace();
            UcLog.e("QQ登录 initPermissionGranted 异常 " + e.getMessage());
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so a host can forward every activity result here.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    @Override
    public void login(Activity activity) {
        // onStart fires before the checks, so a blocked attempt shows up as onStart followed by
        // onFailed(-1, true).
        if (callback != null) {
            callback.onStart();
        }
        // Blocked when the SDK instance is missing, no QQ app id is configured, or ContextUtils
        // rejects the activity.
        if (tencent == null || TextUtils.isEmpty(UserCenterConfig.QQ_APP_ID) || !ContextUtils.checkContext(activity)) {
            if (callback != null) {
                callback.onFailed(-1, true);
            }
            UcLog.d("QQ登录 拦截了登录操作");
            return;
        }
        UcLog.d("QQ登录 start:" + UserCenterConfig.QQ_APP_ID);
        // The outcome comes back through listener.
        tencent.login(activity, "all", listener);
    }

    @Override
    public void logout(Context context) {
        if (tencent != null && context != null) {
            tencent.logout(context);
        }
    }

    @Override
    public void removeCallBack() {
        // Only the field is cleared; a user-center request already in flight still reports to the
        // callback it was given.
        callback = null;
    }
}
