/*
 * Page contract: scroll to the groupon card and return its view, possibly null.
 */
package com.smart.scan.groupon

import android.view.View

interface IGrouponablePage {
    fun scrollToGrouponCard()
    fun getGrouponCardView(): View?
}
