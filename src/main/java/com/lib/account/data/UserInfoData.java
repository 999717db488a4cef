package com.lib.account.data;

/** The signed-in user's information as the user center answers it. */
public class UserInfoData {
    private boolean newDevice;

    /** True the first time this account signs in on this device. */
    public boolean isNewDevice() {
        return newDevice;
    }
}
