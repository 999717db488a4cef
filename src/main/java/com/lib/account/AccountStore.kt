package com.lib.account

import com.lib.account.data.UserInfoData
import com.usercenter2345.library1.model.User
import util.KeyValueStore

/** Keeps the signed-in user's information and login code in the "account" key-value space. */
object AccountStore {

    private const val SPACE = "account"
    private const val KEY_USER_INFO = "key_user_info"
    private const val KEY_LOGIN_CODE = "key_login_code"

    @JvmStatic
    fun saveLoginUser(user: User?, code: String?, data: UserInfoData?) {
        KeyValueStore.putString(SPACE, KEY_LOGIN_CODE, code ?: "")
        updateUserInfo(data)
    }

    @JvmStatic
    fun updateUserInfo(data: UserInfoData?) {
        KeyValueStore.putObject(SPACE, KEY_USER_INFO, data)
    }

    /** The stored user, null when nobody is signed in. */
    @JvmStatic
    fun getUserInfo(): UserInfoData? = KeyValueStore.getObject(SPACE, KEY_USER_INFO, UserInfoData::class.java)

    @JvmStatic
    fun clearUserInfo() {
        updateUserInfo(null)
        KeyValueStore.putString(SPACE, KEY_LOGIN_CODE, "")
    }
}
