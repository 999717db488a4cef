package com.smart.scan.wxapi

import com.smart.scan.third.wx.BaseWXEntryActivity

/** WeChat's callback entry for the app (<applicationId>.wxapi.WXEntryActivity). */
class WXEntryActivity : BaseWXEntryActivity()
