/*
 * Carries height, weight, birth text and gender for a request; gender 2 means female.
 */
package com.lib.health.bean

import androidx.annotation.Keep

@Keep
data class SubmitPersonInfoReqData(
    var height: Double = 0.0,
    var weight: Double = 0.0,
    var birth: String = "",
    var gender: Int = 0
) {
    fun isFemale(): Boolean = this.gender == 2
}
