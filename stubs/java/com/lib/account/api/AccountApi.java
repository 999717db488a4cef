// Stand-in for the account module's requests to the maker's user center (a sign-in service, not here): a request
// answers with the user the user-center stand-in has signed in on this machine (its pass id and ticket), and fails
// while nobody is signed in there.
package com.lib.account.api;

import android.content.Context;
import android.text.TextUtils;

import com.lib.account.data.UserInfoData;
import com.lib.remote.RequestCallback;
import com.usercenter2345.library1.util.DataUtil;

import app.bootstrap.AppContextHolder;

public final class AccountApi {
    private AccountApi() {
    }

    public static void requestLogin(RequestCallback<UserInfoData> callback) {
        answer(callback);
    }

    public static void requestUserInfo(RequestCallback<UserInfoData> callback, boolean isLogin) {
        answer(callback);
    }

    public static void requestRefresh(RequestCallback<Object> callback) {
        answer(callback);
    }

    private static <T> void answer(RequestCallback<T> callback) {
        Context context = AppContextHolder.getContext();
        String ticket = DataUtil.getSharePreData(context, "ticketV4");
        if (TextUtils.isEmpty(ticket)) {
            callback.onFail(401, "not signed in");
        } else {
            UserInfoData user = new UserInfoData();
            user.passid = Integer.parseInt(DataUtil.getSharePreData(context, "passid"));
            user.ticket = ticket;
            user.nickname = "用户" + user.passid;
            @SuppressWarnings("unchecked") T data = (T) user;
            callback.onSuccess(data);
        }
        callback.onCompleted();
    }
}
