// Stand-in for the maker's permission SDK's OnPrivacyCallback (com.galdetix.permissionsdk, not served by any
// registry): told what the user does in the privacy dialogs.
package com.galdetix.permissionsdk.listener;

public interface OnPrivacyCallback {
    void onAgreeClick();

    void onDisagreeClick();

    void onError();

    void onPrivacyAndProtocolAgreed();

    void onPrivacyPolicyClick();

    void onPrivacySummaryClick();

    void onTeenagerProtocolClick();

    void onUserProtocolClick();
}
