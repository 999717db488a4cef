// Stand-in for the account module's requests to the maker's user center (a sign-in service, not here): a request
// answers with the stored user while the user service counts someone signed in, else it fails. Nothing signs in
// by itself (service.UserService never does), so every request fails unless a test signs a user in.
package com.lib.account.api;

import com.lib.account.AccountStore;
import com.lib.account.data.UserInfoData;
import com.lib.remote.RequestCallback;

import service.ServiceLocator;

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
        UserInfoData user = AccountStore.getUserInfo();
        if (ServiceLocator.getUserService().isLogin() && user != null) {
            @SuppressWarnings("unchecked") T data = (T) user;
            callback.onSuccess(data);
        } else {
            callback.onFail(401, "not signed in");
        }
        callback.onCompleted();
    }
}
