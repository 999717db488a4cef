// Stand-in for the maker's feedback SDK's FeedbackConfigApplier (com.welvalor.sdk, not served by any registry):
// holds the app key, the signed-in user's id and the permission setting that the feedback page would use.
package com.welvalor.sdk;

public final class FeedbackConfigApplier {

    private static final FeedbackConfigApplier INSTANCE = new FeedbackConfigApplier();

    String appId;
    String appKey;
    String passId = "";
    boolean requestPermission;

    private FeedbackConfigApplier() {
    }

    public static FeedbackConfigApplier APPLIER() {
        return INSTANCE;
    }

    public FeedbackConfigApplier provideAppKey(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        return this;
    }

    public FeedbackConfigApplier provideRequestPermission(boolean requestPermission) {
        this.requestPermission = requestPermission;
        return this;
    }

    public FeedbackConfigApplier providePassId(String passId) {
        this.passId = passId;
        return this;
    }
}
