/*
 * Defines the home module's single key, used for a stored home-info entity.
 */
package com.smart.scan.constant

/**
 * Home模块下的设置
 */
interface MMKVKey_Home {

    companion object {

        const val KEY_HOME_INFO_ENTITY = "key_home_info_entity"

    }
}
