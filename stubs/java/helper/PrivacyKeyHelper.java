// Stand-in for the maker's permission SDK's key helper (helper.PrivacyKeyHelper, not served by any registry): the
// storage key of a function switch in the privacy dialog.
package helper;

public final class PrivacyKeyHelper {

    private PrivacyKeyHelper() {
    }

    public static String buildKey(String title) {
        return "pms_function_" + title;
    }
}
