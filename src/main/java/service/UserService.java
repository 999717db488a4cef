package service;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lib.account.AccountStore;
import com.lib.account.data.UserInfoData;
import com.lib.base.callback.ICallback;
import com.lib.remote.RequestCallback;
import com.lib.service.data.WlbEvent;
import com.smart.scan.account.AccountManager;
import com.smart.scan.account.event.SignInResultEvent;
import com.usercenter2345.library1.UserCenter2345Manager;

import account.login.UserLogin;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * The signed-in user: the one the account store holds (AccountStore), a guest (pass id 0, no ticket) while it
 * holds none. Signing in goes through the user-center SDK's login page, then the app's own UserLogin path.
 * VIP stays unpaid: billing is a service that is not here. The device uid is made once per install and kept.
 */
public class UserService {

    private static final String PREFS = "user_service";
    private static final String KEY_DEVICE_UID = "device_uid";

    private Context context;
    private Object upgradeVip;

    public void init(Application application) {
        context = application;
        AccountManager.get().refreshLoginState();
    }

    public boolean isLogin() {
        return AccountStore.getUserInfo() != null;
    }

    public int getPassId() {
        UserInfoData user = AccountStore.getUserInfo();
        return user == null ? 0 : user.passid;
    }

    public String getTicket() {
        UserInfoData user = AccountStore.getUserInfo();
        return user == null || user.ticket == null ? "" : user.ticket;
    }

    public String getUserNo() {
        return "";
    }

    public String getAvatar() {
        UserInfoData user = AccountStore.getUserInfo();
        return user == null || user.avatar == null ? "" : user.avatar;
    }

    public String getNickName() {
        UserInfoData user = AccountStore.getUserInfo();
        return user == null || user.nickname == null ? "" : user.nickname;
    }

    public boolean isVip() {
        return false;
    }

    public boolean isVipWithExpire() {
        return false;
    }

    /** 1 for a VIP, 0 otherwise. */
    public int getVipStatus() {
        return isVip() ? 1 : 0;
    }

    public String getVipEndDate() {
        return "";
    }

    /** The upgrade-to-VIP offer the home configuration last gave, or null. */
    public Object getUpgradeVip() {
        return upgradeVip;
    }

    public void saveUpgradeVip(Object upgradeVip) {
        this.upgradeVip = upgradeVip;
    }

    /** This install's id, made on first use. */
    public synchronized String getDeviceUid() {
        SharedPreferences prefs = appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_DEVICE_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_UID, uid).apply();
        }
        return uid;
    }

    /** The id events are reported under: this install's id. */
    public String get50Uid() {
        return getDeviceUid();
    }

    /** The advertising id (OAID) needs the device vendor's SDK, which is not here. */
    public String getOaid() {
        return "";
    }

    public void gotoLogin(String from) {
        gotoLogin(from, null);
    }

    /** The user center's login page signs a user in; the callback is told whether the app took it. */
    public void gotoLogin(String from, ICallback<Boolean> callback) {
        UserLogin.INSTANCE.loginUser(from, UserCenter2345Manager.getInstance().login(appContext()), null, false,
                data -> {
                    if (callback != null) {
                        callback.onResult(data != null);
                    }
                });
    }

    /** The signed-in user's information from the user center; null for a guest or a failed request. */
    public void getUserInfoFromServer(ICallback<Object> callback) {
        if (!isLogin()) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        UserLogin.INSTANCE.fetchUserInfo("", new RequestCallback<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData data) {
                if (callback != null) {
                    callback.onResult(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        }, true);
    }

    /** Signs the user out at the user center and here, and tells the screens. */
    public void signOut() {
        UserCenter2345Manager.getInstance().logout(appContext());
        AccountStore.clearUserInfo();
        AccountManager.get().refreshLoginState();
        AccountManager.get().setLoginState(true, false);
        AccountManager.get().clearUser(null);
        EventBus.getDefault().post(new SignInResultEvent(false));
    }

    /** The account is cancelled at the user center; here that signs the user out. */
    public void gotoAccountCancel() {
        signOut();
    }

    public void sendEvent(WlbEvent.Builder builder) {
        ServiceLocator.eventBus.sendEvent(builder);
    }

    public void sendEvent(WlbEvent event) {
        ServiceLocator.eventBus.sendEvent(event);
    }

    private Context appContext() {
        return context != null ? context : app.bootstrap.AppContextHolder.getContext();
    }
}
