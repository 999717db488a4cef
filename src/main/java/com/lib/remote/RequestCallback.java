package com.lib.remote;

/**
 * Result of one request: onSuccess or onFail, then onCompleted.
 */
public interface RequestCallback<T> {

    void onSuccess(T data);

    default void onFail(int code, String msg) {
    }

    default void onCompleted() {
    }
}
