package com.smart.scan.permission;

/**
 * The texts and links of the privacy-policy dialog that PermissionUtil.buildPolicyInfo fills and
 * showPrivacyDialog hands to the dialog configs.
 */
public class PolicyInfo {
    public String title;
    public String text;
    public String replaceHolder;
    public String privacyPolicyText;
    public String userAgreementText;
    public String teenagerText;
    public String privacySummaryText;
    public String privacyPolicyLink;
    public String userAgreementLink;
    public String retentionText;
    public String appNameHolder;
    public String supplementText;
}
