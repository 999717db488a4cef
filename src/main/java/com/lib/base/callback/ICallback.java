package com.lib.base.callback;

import androidx.annotation.Nullable;

/** One-shot result callback. */
public interface ICallback<T> {
    void onResult(@Nullable T data);
}
