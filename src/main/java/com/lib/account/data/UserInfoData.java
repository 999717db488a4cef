package com.lib.account.data;

/** The signed-in user's information as the user center answers it. */
public class UserInfoData {
    private boolean newDevice;
    /** The user's numeric pass id in the user center. */
    public int passid;
    /** The ticket the app's requests carry for this user. */
    public String ticket;
    public String nickname;
    public String avatar;

    /** True the first time this account signs in on this device. */
    public boolean isNewDevice() {
        return newDevice;
    }
}
