/*
 * Turns the per-style feature lists filled by HomeSections.classifyFeatures into one flat display
 * list, with its sections in the same order as the base layoutSections. Most HomeData items carry
 * a numeric code and a loaded flag copied from isUseLocal. The list also holds a title string, a
 * bare Any placeholder and an EmptyBean. The banner item's index is returned with the list in a
 * HomeFunc, or -1 when no cached banners exist.
 */
package home.sections

import app.home.cache.HomeInfoCache
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity
import com.smart.scan.homepage.home.bean.HomeInfoEntity
import com.smart.scan.homepage.home.ui.bean.EmptyBean
import feature.category.HomeData
import util.DeviceUtil

object DefaultHomeSections : HomeSections() {

    /**
     * 布局
     */
    override fun layoutSections(homeInfo: HomeInfoEntity): HomeFunc {
        val docked = mutableListOf<Any>()

        // Only the first two header features are shown, in one code-4 item; with fewer than two,
        // no header item is added.
        if (headerFeatures.size >= 2) {
            val homeData = HomeData()
            homeData.features = ArrayList<FeaturesInfoEntity>()
            homeData.features.add(headerFeatures[0])
            homeData.features.add(headerFeatures[1])
            homeData.code = 4
            homeData.loaded = homeInfo.isUseLocal
            docked.add(homeData)
        }

        val totalCount = gridFeatures.size
        if (totalCount > 0) {
            // Integer division: 9 grid features give 2 rows, filled from indices 0-3 and 4-7.
            val rows = totalCount / 4
            for (row in 0 until rows) {
                val homeData = HomeData()
                homeData.features = ArrayList<FeaturesInfoEntity>()
                for (col in 0 until 4) {
                    val brick = row * 4 + col
                    if (brick < totalCount) homeData.features.add(col, gridFeatures[brick])
                }
                homeData.code = 8
                homeData.loaded = homeInfo.isUseLocal
                docked.add(homeData)
            }
        }

        // 记录 banner 的位置
        var adPosition = -1
        val localAd = HomeInfoCache.getBanners()
        if (!localAd.isNullOrEmpty()) {
            val homeData = HomeData()
            homeData.banners = localAd
            homeData.code = 2
            homeData.loaded = homeInfo.isUseLocal
            docked.add(homeData)
            // The banner's own index is recorded before the placeholder after it is added.
            adPosition = docked.size - 1
            val emptyBean = Any()
            docked.add(emptyBean)
        }

        // Requires exactly three triple features; two or four yield no code-12 item.
        if (tripleFeatures.size == 3) {
            val homeData = HomeData()
            homeData.features = ArrayList(tripleFeatures)
            homeData.code = 12
            homeData.loaded = homeInfo.isUseLocal
            docked.add(homeData)
        }

        val listFeaturesSize = listFeatures.size
        if (listFeaturesSize > 0) {
            val homeData = HomeData()
            homeData.features = ArrayList(listFeatures)
            homeData.code = 11
            homeData.loaded = homeInfo.isUseLocal
            // Goes into toolItems rather than docked, so it is shown after the tool title together
            // with the paired tool groups.
            toolItems.add(homeData)
        }

        // 按分类分组
        val pairFeaturesCount = pairFeatures.size
        if (pairFeaturesCount > 0) {
            var row = 0
            var category: String?
            var tempCategory: String? = null
            var homeData: HomeData? = null
            while (row < pairFeaturesCount) {
                val entity = pairFeatures[row]
                category = entity.category
                // A new code-9 group starts whenever a non-empty category differs from the
                // previous one, and the group just finished is appended first; entries with an
                // empty category join the current group.
                if (!category.isNullOrEmpty() && category != tempCategory) {
                    homeData?.let { docked.add(it) }
                    tempCategory = category
                    homeData = HomeData()
                    homeData.code = 9
                    homeData.loaded = homeInfo.isUseLocal
                    homeData.features = ArrayList()
                }
                homeData?.also { home ->
                    home.features.add(entity)
                    // The group still open at the final row is appended here.
                    if (row == pairFeaturesCount - 1 && docked.contains(home).not()) {
                        docked.add(home)
                    }
                }
                row++
            }
        }

        // 常用工具
        if (toolItems.isNotEmpty()) {
            docked.add("常用工具")
            docked.addAll(toolItems)
        }

        // The promo block is a bare code-16 item, then the promo pairs, then an EmptyBean built
        // from -1 and 18 dp in pixels.
        if (promoItems.isNotEmpty()) {
            val home = HomeData()
            home.code = 16
            docked.add(home)
            docked.addAll(promoItems)
            docked.add(EmptyBean(-1, DeviceUtil.dpToPx(18)))
        }

        return HomeFunc(docked, adPosition)
    }
}
