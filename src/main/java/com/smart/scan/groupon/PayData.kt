/*
 * Holds a payment's jump value and order number, both nullable and null by default.
 */
package com.smart.scan.groupon

import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class PayData(var jump: String? = null, var orderNo: String? = null)
