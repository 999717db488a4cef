package com.smart.scan.shortcut

import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.bootstrap.AppContextHolder
import app.home.cache.HomeInfoCache
import com.smart.scan.R
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity

/**
 * The launcher's long-press menu: one dynamic shortcut per menu of the home configuration. A tap
 * opens the main screen with the menu's link, which HomeIntentProcessor handles.
 */
object DynamicShortcutManager {

    fun updateShortcuts(menus: List<FeaturesInfoEntity?>?) {
        val context = AppContextHolder.getContext()
        val max = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context)
        val shortcuts = menus.orEmpty().filterNotNull().filter { it.valid() }.take(max).map { menu ->
            val id = menu.type ?: menu.title
            // By name: the main screen's class pulls in the whole app, the home cache must not.
            val intent = Intent(Intent.ACTION_VIEW).setClassName(context, "com.smart.scan.MainActivity")
                .putExtra("key_from_dynamic_shortcut", true)
                .putExtra("key_dynamic_shortcut_id", id)
                .putExtra("key_link", menu.link)
            ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(menu.title)
                .setIcon(IconCompat.createWithResource(context, if (menu.resId != 0) menu.resId else R.drawable.home_tools_default))
                .setIntent(intent)
                .build()
        }
        ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
    }

    fun refresh() {
        updateShortcuts(HomeInfoCache.getHomeInfo()?.menus)
    }
}
