package com.lib.remote;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * What {@link RemoteServiceFactory} asks of the app for every request: the host, the headers and
 * query params added to each call, how an encrypted body is opened, and the answer codes.
 */
public interface RemoteConfig {

    /** Base address of the app's server, e.g. "https://host:port". */
    String providerDomain();

    boolean trustAll();

    Map<String, String> provideCommonHeaders();

    Map<String, String> provideCommonQueryParams();

    /** Opens an encrypted response body; only called when the request did not send "Not: 1". */
    String transformDecryption(String encryption);

    /** The server answered with a code other than {@link #getSuccessResponseCode()}. */
    default void apiFail(String url, int code, String message) {
    }

    /** The HTTP status was not 2xx. */
    default void httpFail(String url, int code, String message) {
    }

    /**
     * A pure request goes out and comes back as it is: no common headers or params, no decryption.
     * By default that is every request to another host than {@link #providerDomain()} (such as an
     * upload URL handed out by the server).
     */
    default boolean isPureRequest(HttpUrl url) {
        HttpUrl domain = HttpUrl.parse(providerDomain());
        return domain == null || !domain.host().equals(url.host()) || domain.port() != url.port();
    }

    default int getSuccessResponseCode() {
        return 200;
    }

    default int getUserCookieExpiredCode() {
        return 401;
    }

    default List<String> getRequireSignInApis() {
        return Collections.emptyList();
    }

    default List<String> getStreamingApis() {
        return Collections.emptyList();
    }
}
