package com.smart.scan.lib;

import com.smart.scan.lib.data.OutputData;

/**
 * How a ScanBox hands back one answer: the path of the compressed input first, then the answer or
 * the failure (its code and message).
 */
public interface IScanObjectCallback<T> {
    void onSuccess(String type, OutputData<T> obj);

    void onFail(String type, int code, String msg);

    default void onCompressSuccess(String path) {
    }
}
