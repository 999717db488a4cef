package utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Links: their query parameters, file names and validity. */
public final class ApkNameUtils {
    private ApkNameUtils() {}

    /** The link without its query and fragment. */
    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        int f = url.indexOf('#');
        if (q >= 0) end = q;
        if (f >= 0 && f < end) end = f;
        return url.substring(0, end);
    }

    /** The decoded query parameters in link order; a key given twice keeps its last value. */
    public static HashMap<String, String> parseParams(String url) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (url == null) {
            return params;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return params;
        }
        String query = url.substring(q + 1);
        int f = query.indexOf('#');
        if (f >= 0) query = query.substring(0, f);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
            params.put(key, value);
        }
        return params;
    }

    public static HashMap<String, String> getUrlParams(String url) {
        return parseParams(url);
    }

    public static Map<String, String> extractConfigParam(String url) {
        return parseParams(url);
    }

    public static String getQueryParameter(String url, String key) {
        return parseParams(url).get(key);
    }

    public static String getQueryParam(String url, String key) {
        return getQueryParameter(url, key);
    }

    public static String getParam(String url, String key) {
        return getQueryParameter(url, key);
    }

    /** The link with the params set in its query: a param replaces the link's value of its key. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        HashMap<String, String> merged = parseParams(url);
        merged.putAll(params);
        StringBuilder sb = new StringBuilder(getPureUrl(url));
        char sep = '?';
        for (Map.Entry<String, String> entry : merged.entrySet()) {
            sb.append(sep).append(Uri.encode(entry.getKey())).append('=')
                    .append(entry.getValue() == null ? "" : Uri.encode(entry.getValue()));
            sep = '&';
        }
        int f = url.indexOf('#');
        if (f >= 0) sb.append(url.substring(f));
        return sb.toString();
    }

    public static String appendUrlWithParams(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    /** The last path segment of a link or file path, without the query. */
    public static String getFileName(String path) {
        String pure = getPureUrl(path);
        if (TextUtils.isEmpty(pure)) {
            return "";
        }
        return pure.substring(pure.lastIndexOf('/') + 1);
    }

    public static boolean isUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    public static boolean isValidUrl(String url) {
        return isUrl(url) && URLUtil.isValidUrl(url);
    }
}
