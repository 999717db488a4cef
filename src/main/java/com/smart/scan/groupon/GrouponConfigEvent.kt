/*
 * Declares GrouponConfigEvent, a class with no fields or methods.
 */
package com.smart.scan.groupon

import com.smart.scan.library.annotation.NotProguard

@NotProguard
class GrouponConfigEvent
