package com.smart.scan.library.log;

import logging.Logger2;

/** The library's log names; they write through {@link Logger2}. */
public final class AppLogger {
    private AppLogger() {}

    public static void d(String tag, String msg) {
        Logger2.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void print(String tag, String msg) {
        Logger2.d(tag, msg);
    }
}
