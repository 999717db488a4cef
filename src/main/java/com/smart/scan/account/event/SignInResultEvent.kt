package com.smart.scan.account.event

/** Posted on the event bus when a sign-in ends; reqId names the page request that asked for it. */
class SignInResultEvent @JvmOverloads constructor(val success: Boolean, val reqId: String? = null)
