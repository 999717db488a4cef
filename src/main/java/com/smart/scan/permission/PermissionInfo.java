package com.smart.scan.permission;

/**
 * One permission entry of PermissionUtil.getPermissionInfoList: its level and name, and the texts of
 * its retention dialog and its go-to-settings dialog.
 */
public class PermissionInfo {
    public int level;
    public String name;
    public String retentionTitle;
    public String retentionSubTitle;
    public String retentionContent;
    public String settingTitle;
    public String settingSubTitle;
    public String settingContent;
    public String appNameHolder;
}
