/*
 * Holds the pay banner text, button label and image, each nullable and defaulting to empty.
 */
package com.smart.scan.groupon

import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class PayBannerData(
    var text: String? = "",
    var button: String? = "",
    var image: String? = ""
)
