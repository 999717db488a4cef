package com.smart.scan.lib;

import java.util.List;

/**
 * Like IScanObjectCallback, for answers that are a list of recognised items.
 */
public interface IScanListCallback<T> {
    void onSuccess(String type, List<T> list);

    void onFail(String type, int code, String msg);

    default void onCompressSuccess(String path) {
    }
}
