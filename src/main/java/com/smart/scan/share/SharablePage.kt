/*
 * Lets a page wire a share button and report share analytics. injectShareButton hands the button
 * to SharablePageHelper, which sets the click listener and sends a "show" event right away. A
 * later click runs the page's doShare and then its sendShareClickEvent, both called through the
 * page, so a page's overrides take effect.
 */
package com.smart.scan.share

import android.view.View
import util.ClickGuard
import com.lib.service.data.WlbEvent
import service.ServiceLocator

interface SharablePage {

    fun getTabType(): String?

    fun getStatisticsType(): String?

    fun doShare()

    fun sendShareClickEvent() = SharablePageHelper.trackShareClick(this)

    fun injectShareButton(shareButton: View?) = SharablePageHelper.bindShareButton(this, shareButton)

    object SharablePageHelper {

        @JvmStatic
        fun bindShareButton(page: SharablePage, shareButton: View?) {
            // A null button gets no listener and no show event.
            if (shareButton != null) {
                shareButton.setOnClickListener { v -> onShareButtonClick(page, v) }
                trackShareShow(page)
            }
        }

        private fun onShareButtonClick(page: SharablePage, v: View) {
            // A click that ClickGuard reports as rapid is dropped entirely: no share and no click
            // event.
            if (ClickGuard.isRapidClick()) {
                return
            }

            page.doShare()
            page.sendShareClickEvent()
        }

        @JvmStatic
        fun trackShareClick(page: SharablePage) {
            // Matches trackShareShow except for the event type. Both pass the page's statistics
            // and tab types, which may be null.
            val builder = WlbEvent.Builder("click")
            builder.setName("share")
            builder.setElement("button")
            builder.setStatisticsType(page.getStatisticsType())
            builder.setTabType(page.getTabType())
            val event = builder.build()
            ServiceLocator.getEventBus().sendEvent(event)
        }

        @JvmStatic
        fun trackShareShow(page: SharablePage) {
            val builder = WlbEvent.Builder("show")
            builder.setName("share")
            builder.setElement("button")
            builder.setStatisticsType(page.getStatisticsType())
            builder.setTabType(page.getTabType())
            val event = builder.build()
            ServiceLocator.getEventBus().sendEvent(event)
        }
    }
}
