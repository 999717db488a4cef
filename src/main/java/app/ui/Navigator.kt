/*
 * Opens screens via IMainService.deeplink, building an app URL from a path or passing a link and
 * its params unchanged.
 */
package app.ui

import com.lib.main_service.IMainService

object Navigator {
    fun navigateToAct(act: String, param: Map<String, String>? = null) {
        IMainService.instance.deeplink(DeeplinkBuilder.buildAppUrl(act, param))
    }

    fun openDeeplink(link: String, param: Map<String, String>? = null) {
        IMainService.instance.deeplink(link, param as Map<String?, String?>?)
    }
}
