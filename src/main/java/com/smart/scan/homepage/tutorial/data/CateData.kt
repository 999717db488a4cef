/*
 * Category model holding a title and its tutorials, valid only when it has at least one tutorial.
 */
package com.smart.scan.homepage.tutorial.data

import com.smart.scan.library.annotation.NotProguard
import com.smart.scan.homepage.home.bean.Entity

@NotProguard
data class CateData(
    var title: String? = "",
    var tutorials: MutableList<TutorialData>?,
) : Entity {
    override fun valid(): Boolean {
        return !tutorials.isNullOrEmpty()
    }
}
