// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// told the answer of a request.
package com.usercenter2345.library1.network.callback;

public abstract class JsonCallback<T> {
    public void onResponse(T response) {
    }

    public abstract void onError(Exception e);
}
