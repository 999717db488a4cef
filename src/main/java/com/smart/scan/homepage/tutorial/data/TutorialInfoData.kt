/*
 * Root tutorial payload holding the category list, valid only when that list is non-null and
 * non-empty.
 */
package com.smart.scan.homepage.tutorial.data

import com.smart.scan.library.annotation.NotProguard
import com.smart.scan.homepage.home.bean.Entity

@NotProguard
data class TutorialInfoData(
    var cates: MutableList<CateData>?,
) : Entity {
    override fun valid(): Boolean {
        return !cates.isNullOrEmpty()
    }
}
