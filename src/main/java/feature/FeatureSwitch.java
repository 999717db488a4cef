package feature;

import util.KeyValueStore;

/**
 * Whether the user has agreed to the privacy policy, which switches on the app's services and
 * remote requests, and whether the guidance before it has been gone through. Both are kept in
 * {@link KeyValueStore}.
 */
public final class FeatureSwitch {
    private static final String KEY_PRIVACY_AGREED = "key_privacy_agreed";
    private static final String KEY_PRIVACY_CONFIRMED = "key_privacy_confirmed";
    private static final String KEY_TEENAGER_MODE = "key_teenager_mode";

    private FeatureSwitch() {}

    public static boolean isEnabled() {
        return isPrivacyAgreed();
    }

    public static boolean isPrivacyAgreed() {
        return KeyValueStore.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        KeyValueStore.putBoolean(KEY_PRIVACY_AGREED, agreed);
    }

    /** False until {@link #resetPrivacyState()} has run once. */
    public static boolean isPrivacyConfirmed() {
        return KeyValueStore.getBoolean(KEY_PRIVACY_CONFIRMED, false);
    }

    /** Ends the pending privacy state, so the guidance before it is not shown again. */
    public static void resetPrivacyState() {
        KeyValueStore.putBoolean(KEY_PRIVACY_CONFIRMED, true);
    }

    public static boolean isTeenagerMode() {
        return KeyValueStore.getBoolean(KEY_TEENAGER_MODE, false);
    }
}
