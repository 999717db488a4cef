package app.links

/**
 * Banner key 常量定义
 */
object BannerKeys {
    /** 首页 banner */
    const val HOME = "home"

    /** 拼团 banner */
    const val GROUPON_BANNER = "grouponbanner"

    /** 支付 banner */
    const val PAY_BANNER = "paybanner"
}
