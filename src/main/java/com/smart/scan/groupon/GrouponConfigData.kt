/*
 * Holds the groupon config: friend lists, the groupon and pay banners, and both countdown lengths
 * in seconds, which GrouponCountdown reads.
 */
package com.smart.scan.groupon

import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class GrouponConfigData(
    var friends: List<FriendData>? = null,
    var grouponBanner: GrouponBannerData? = null,
    var payBanner: PayBannerData? = null,
    var scrolls: List<FriendData>? = null,
    var grouponCountdown: Long?,
    var payCountdown: Long?
)
