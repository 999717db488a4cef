package com.smart.scan.homepage.tutorial

import com.smart.scan.constant.MMKVKey_Tutorial
import com.smart.scan.constant.MMKVName
import com.smart.scan.homepage.home.model.DefaultData
import com.smart.scan.homepage.tutorial.data.TutorialInfoData
import util.KeyValueStore

/**
 * The tutorial config: the last one fetched, kept in the key-value store ("tutorial" /
 * key_tutorial_info), else the bundled assets/data/def_tutorial.json.
 */
class TutorialInfoRepository private constructor() {

    fun getTutorialInfo(): TutorialInfoData? {
        val stored = KeyValueStore.getObject(
            MMKVName.TUTORIAL, MMKVKey_Tutorial.KEY_TUTORIAL_INFO, TutorialInfoData::class.java
        )
        return if (stored != null && stored.valid()) stored else DefaultData.getInstance().loadDefaultTutorial()
    }

    /** Only a valid config is kept. */
    fun saveTutorialInfo(info: TutorialInfoData?) {
        if (info != null && info.valid()) {
            KeyValueStore.putObject(MMKVName.TUTORIAL, MMKVKey_Tutorial.KEY_TUTORIAL_INFO, info)
        }
    }

    companion object {
        val instance: TutorialInfoRepository by lazy { TutorialInfoRepository() }
    }
}
