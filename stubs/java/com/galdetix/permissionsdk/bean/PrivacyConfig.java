// Stand-in for the maker's permission SDK's PrivacyConfig (com.galdetix.permissionsdk, not served by any registry):
// what EPermission.checkAndShowPrivacyDialogIfNeed shows.
package com.galdetix.permissionsdk.bean;

import uiconfig.PrivacyUIConfig;

public class PrivacyConfig {
    /** The privacy dialog. */
    public PrivacyUIConfig privacyUIConfig;
    /** The second dialog, shown when the first one is refused; none when null. */
    public PrivacyUIConfig privacyWarningUIConfig;
    /** Show even when the privacy policy was agreed before. */
    public boolean forceShow;
    /** Kept for the app; this stand-in shows no update notice. */
    public boolean userFromUpdateShow;
}
