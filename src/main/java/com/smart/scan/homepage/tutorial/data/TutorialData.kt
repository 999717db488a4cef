/*
 * One tutorial entry, valid only when type, title and video are all non-null and non-empty, while
 * statisticsType may be blank.
 */
package com.smart.scan.homepage.tutorial.data

import com.smart.scan.library.annotation.NotProguard
import com.smart.scan.homepage.home.bean.Entity

@NotProguard
data class TutorialData(
    var type: String? = "",
    var title: String? = "",
    var video: String? = "",
    var statisticsType: String? = "",
) : Entity {
    override fun valid(): Boolean {
        return !type.isNullOrEmpty() && !title.isNullOrEmpty() && !video.isNullOrEmpty()
    }
}
