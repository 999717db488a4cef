package com.smart.scan.library.util;

import android.text.TextUtils;

import java.util.Map;

import utils.ApkNameUtils;

/** Links of web pages: their page options, added parameters and a comparable form. */
public final class FileNameHelper {
    private FileNameHelper() {}

    /** The page options a link carries in its query (immersiveStatusBar=0, title=...). */
    public static Map<String, String> parseConfig(String url) {
        return ApkNameUtils.extractConfigParam(url);
    }

    public static String appendParams(String url, Map<String, String> params) {
        return ApkNameUtils.appendParams(url, params);
    }

    /** The link without scheme, query and trailing slash, so that a page title that is only its address matches it. */
    public static String normalize(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String pure = ApkNameUtils.getPureUrl(url.trim());
        int scheme = pure.indexOf("://");
        if (scheme >= 0) {
            pure = pure.substring(scheme + 3);
        }
        while (pure.endsWith("/")) {
            pure = pure.substring(0, pure.length() - 1);
        }
        return pure;
    }
}
