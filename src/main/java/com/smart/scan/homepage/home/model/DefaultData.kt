/*
 * Loads the bundled default JSON for the home, mine, tool and tutorial screens from assets and
 * fills in the drawable ids that the JSON does not carry. loadDefaultJson reads an asset file's
 * text and parses it into the requested class. The home and tool loaders then mark the result as
 * local and run applyHomeResources or applyToolResources. Those walk banners and features and turn
 * titles into drawables through the shared HomeSectionsVariant mapper. One lazily built instance
 * is shared through getInstance.
 */
package com.smart.scan.homepage.home.model

import android.content.res.Resources
import android.text.TextUtils
import app.bootstrap.AppContextHolder
import com.lib.base.util.FileUtils
import com.smart.scan.R
import com.smart.scan.api.bean.MineInfoData
import com.smart.scan.homepage.home.bean.BannersInfoEntity
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity
import com.smart.scan.homepage.home.bean.HomeInfoEntity
import com.smart.scan.homepage.home.bean.InputLanguage
import com.smart.scan.homepage.tool.bean.ToolInfoEntity
import com.smart.scan.homepage.tutorial.data.TutorialInfoData
import util.JsonUtils
import app.links.Links
import home.sections.HomeSectionsVariant

class DefaultData {

    private val titleMapper = HomeSectionsVariant()

    companion object {
        const val SEARCH_URL = "https://www.baidu.com/s?wd=%s"

        // Built on the first getInstance call; SYNCHRONIZED ensures that concurrent first calls
        // create only one instance.
        private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DefaultData() }

        @JvmStatic
        fun getInstance() = instance.value
    }

    fun getTitleResId(title: String): Int {
        return titleMapper.getFeatureIconRes(title)
    }

    private fun applyBannerVipIcon(entity: BannersInfoEntity) {
        if (TextUtils.equals(entity.link, Links.vipUrl)) {
            entity.resId = R.drawable.icon_banner_vip
        }
    }

    /**
     * Null features are skipped. Only styles 1, 5 and 6 get a background image, but every non-null
     * feature gets resId from its title. Each non-null sub-feature also gets resId, with a null
     * title looked up as an empty string.
     */
    private fun applyFeatureResources(entity: FeaturesInfoEntity?) {
        if (entity == null) {
            return
        }
        // Feature styles 1, 5 and 6 carry a background image
        if (entity.style == 1
            || entity.style == 5
            || entity.style == 6
        ) {
            entity.bgImageResId = getBgImageResIdForTitle(entity.title)
        }
        entity.resId = getTitleResId(entity.title)
        entity.subFeatures?.forEach { subEntity ->
            subEntity?.let {
                it.resId = getTitleResId(it.title ?: "")
            }
        }
    }

    fun applyHomeResources(entity: HomeInfoEntity) {
        entity.banners?.forEach {
            it?.let { applyBannerVipIcon(it) }
        }

        entity.features?.forEach {
            applyFeatureResources(it)
        }
    }

    /**
     * Each tool group first gets the same resources as a home feature. The tool-specific icon then
     * replaces resId only when the mapper returns a real id, so a result of Resources.ID_NULL (0)
     * keeps the feature icon.
     */
    fun applyToolResources(entity: ToolInfoEntity) {
        entity.features?.forEach { groupEntity ->
            applyFeatureResources(groupEntity)

            val resId = titleMapper.getToolIconRes(groupEntity?.title)
            if (resId != Resources.ID_NULL) {
                groupEntity?.resId = resId
            }
        }
    }

    fun getBgImageResIdForTitle(title: String): Int {
        return titleMapper.getIconRes(title)
    }

    /**
     * Returns null when parsing yields null; otherwise the entity is flagged isUseLocal and its
     * drawables are filled in before it is returned.
     */
    fun loadDefaultHome(): HomeInfoEntity? {
        return loadDefaultJson("data/def_home.json", HomeInfoEntity::class.java)?.let { homeInfo ->
            homeInfo.isUseLocal = true
            applyHomeResources(homeInfo)
            homeInfo
        }
    }

    /**
     * Each call re-reads and re-parses the whole home asset and applies its resources, then keeps
     * only the languages.
     */
    fun loadDefaultLanguages(): List<InputLanguage?>? {
        return loadDefaultHome()?.languages
    }

    fun loadDefaultMine(): MineInfoData? {
        return loadDefaultJson("data/def_mine.json", MineInfoData::class.java)?.let { mineInfo ->
            mineInfo.isUseLocal = true
            mineInfo
        }
    }

    fun loadDefaultTools(): ToolInfoEntity? {
        return loadDefaultJson("data/def_tool.json", ToolInfoEntity::class.java)?.let { toolInfo ->
            toolInfo.isUseLocal = true
            applyToolResources(toolInfo)
            toolInfo
        }
    }

    /**
     * Uses the application context from AppContextHolder, so it does not need a caller's context;
     * the result is whatever JsonUtils.fromJson gives for the asset text.
     */
    fun <T> loadDefaultJson(assetsPath: String, tClass: Class<T>): T? {
        return JsonUtils.fromJson(
            FileUtils.readAssetFile(AppContextHolder.getContext(), assetsPath), tClass
        )
    }

    /**
     * Unlike the other loaders, tutorial data is neither flagged isUseLocal nor given resources.
     */
    fun loadDefaultTutorial(): TutorialInfoData? {
        return loadDefaultJson("data/def_tutorial.json", TutorialInfoData::class.java)
    }

}
