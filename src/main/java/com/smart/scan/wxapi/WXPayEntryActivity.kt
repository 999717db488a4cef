package com.smart.scan.wxapi

import com.smart.scan.third.wx.BaseWXPayEntryActivity

/** WeChat's pay callback entry for the app (<applicationId>.wxapi.WXPayEntryActivity). */
class WXPayEntryActivity : BaseWXPayEntryActivity()
