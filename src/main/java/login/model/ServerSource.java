package login.model;

import android.text.TextUtils;

import uiconfig.SettingUIConfig;

public class ServerSource {

    public boolean async;
    public SettingUIConfig handler;
    public SettingUIConfig parser;

    public String path;
    public boolean retryable;
    public boolean cached;
    public boolean secure;

    public String url;
    public String[] urls;

    /**
     * Returns the urls array when it has entries. Otherwise returns url alone, or null when url is
     * empty or null.
     */
    public String[] getUrls() {
        if (urls != null && urls.length > 0) {
            return urls;
        }
        return TextUtils.isEmpty(url) ? null : new String[]{url};
    }

    /** The permission group of a request: the same array as urls, under the name the Kotlin callers use. */
    public String[] getPmsGroup() {
        return urls;
    }

    public void setPmsGroup(String[] group) {
        urls = group;
    }
}
