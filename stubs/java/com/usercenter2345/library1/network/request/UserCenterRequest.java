// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// a request and the answer it gives when executed (on the calling thread).
package com.usercenter2345.library1.network.request;

import com.usercenter2345.library1.network.callback.JsonCallback;

public class UserCenterRequest {
    private final Object response;
    private final Exception error;

    public UserCenterRequest(Object response, Exception error) {
        this.response = response;
        this.error = error;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(JsonCallback<T> callback) {
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onResponse((T) response);
        }
    }
}
