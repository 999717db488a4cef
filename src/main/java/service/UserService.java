package service;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lib.base.callback.ICallback;
import com.lib.service.data.WlbEvent;

import java.util.UUID;

/**
 * The signed-in user. Signing in goes through the maker's user-center SDK, which is not here: no one is ever
 * signed in, so the user is a guest (pass id 0, no ticket, not VIP: billing answers unpaid) and a sign-in
 * request reports failure. The device uid is made once per install and kept.
 */
public class UserService {

    private static final String PREFS = "user_service";
    private static final String KEY_DEVICE_UID = "device_uid";

    private Context context;
    private Object upgradeVip;

    public void init(Application application) {
        context = application;
    }

    public boolean isLogin() {
        return false;
    }

    public int getPassId() {
        return 0;
    }

    public String getTicket() {
        return "";
    }

    public String getUserNo() {
        return "";
    }

    public String getAvatar() {
        return "";
    }

    public String getNickName() {
        return "";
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

    /** No sign-in service is here: the callback is told the sign-in failed. */
    public void gotoLogin(String from, ICallback<Boolean> callback) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /** A guest has no user information on the server. */
    public void getUserInfoFromServer(ICallback<Object> callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    public void signOut() {
    }

    /** A guest has no account to cancel. */
    public void gotoAccountCancel() {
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
