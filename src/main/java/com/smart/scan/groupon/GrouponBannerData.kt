/*
 * Holds a banner's text, price, button label and image, each empty by default.
 */
package com.smart.scan.groupon

import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class GrouponBannerData(
    var text: String? = "",
    var price: String? = "",
    var button: String? = "",
    var image: String? = ""
)
