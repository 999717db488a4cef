/*
 * Builds the home screen's display list from a HomeInfoEntity in three steps that createList runs
 * in order: clear every shared list, sort the server features into lists by their style value,
 * then lay those lists out as sections. The lists are instance state shared between
 * classifyFeatures and layoutSections. Because layoutSections also appends to toolItems, running
 * these steps without resetLists first would repeat items. Subclasses can override layoutSections
 * and gridSpan.
 */
package home.sections

import app.home.cache.HomeInfoCache
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity
import com.smart.scan.homepage.home.bean.HomeInfoEntity
import com.smart.scan.homepage.home.ui.bean.EmptyBean
import feature.category.HomeData
import util.DeviceUtil

open class HomeSections {

    /**
     * Defaults to 4; subclasses may override it.
     */
    open val gridSpan: Int
        get() {
            return 4
        }

    val allFeatures = mutableListOf<FeaturesInfoEntity>()

    val headerFeatures = mutableListOf<FeaturesInfoEntity>()
    /**
     * Holds mixed items: code-3 pairs from classifyFeatures and the code-11 list item appended in
     * layoutSections.
     */
    val toolItems = mutableListOf<Any>()

    val gridFeatures = mutableListOf<FeaturesInfoEntity>()
    val pairFeatures = mutableListOf<FeaturesInfoEntity>()
    val tripleFeatures = mutableListOf<FeaturesInfoEntity>()
    val listFeatures = mutableListOf<FeaturesInfoEntity>()
    val categorizedFeatures = mutableListOf<FeaturesInfoEntity>()
    /**
     * Code-14 pairs built from style-7 features.
     */
    val promoItems = mutableListOf<Any>()

    /**
     * 构建列表
     */
    fun createList(homeInfo: HomeInfoEntity?): HomeFunc {
        // Clearing first keeps the results of a previous call from being carried into this one.
        resetLists()
        // A null or invalid entity yields an empty list with banner position -1, and the lists
        // stay cleared.
        if (homeInfo == null || homeInfo.valid().not()) {
            return HomeFunc(emptyList(), -1)
        } else {
            classifyFeatures(homeInfo = homeInfo)
            return layoutSections(homeInfo = homeInfo)
        }
    }

    fun resetLists() {
        allFeatures.clear()
        headerFeatures.clear()
        toolItems.clear()
        gridFeatures.clear()
        pairFeatures.clear()
        tripleFeatures.clear()
        listFeatures.clear()
        categorizedFeatures.clear()
        promoItems.clear()
    }

    fun classifyFeatures(homeInfo: HomeInfoEntity) {
        val serverFeatures = homeInfo.features
        if (!serverFeatures.isNullOrEmpty()) {
            allFeatures.addAll(serverFeatures)
        }
        // There is nothing to classify when the server sent no features.
        if (allFeatures.isEmpty()) {
            return
        }
        var isInGroup = false
        var homeData: HomeData? = null
        var groupData: HomeData? = null
        var isInCategory = false
        for (i in 0 until allFeatures.size) {
            val entity = allFeatures[i]?: continue
            // Styles 1 to 6 each go into their own list; style 7 and every other style are paired
            // below.
            when (entity.style) {
                1 -> headerFeatures.add(entity)

                2 -> gridFeatures.add(entity)

                3 -> pairFeatures.add(entity)

                5 -> tripleFeatures.add(entity)

                4 -> listFeatures.add(entity)

                6 -> categorizedFeatures.add(entity)

                // Pairs style-7 entries two at a time in the order they are met, even with other
                // styles between them: the first opens a code-14 item, and the second fills index
                // 1 and adds the item to promoItems.
                7 -> {
                    // 连续两项合为一组
                    if (!isInCategory) {
                        isInCategory = true
                        homeData = HomeData()
                        homeData.features = ArrayList()
                        homeData.code = 14
                        homeData.features.add(0, entity)
                        homeData.loaded = homeInfo.isUseLocal
                        // A style-7 entry that opens a pair at the very end of allFeatures is
                        // added alone.
                        if (i == allFeatures.size - 1) promoItems.add(homeData)
                    } else {
                        isInCategory = false
                        homeData?.features?.add(1, entity)
                        homeData?.let {
                            promoItems.add(it)
                        }
                    }
                }

                else -> {
                    // 连续两项合为一组
                    if (!isInGroup) {
                        // Uses the same pairing as style 7 for unlisted styles, producing code-3
                        // items in toolItems; a list of three style-9 features gives one pair, and
                        // the third is added alone because it is last.
                        isInGroup = true
                        groupData = HomeData()
                        groupData.features = ArrayList()
                        groupData.code = 3
                        groupData.features.add(0, entity)
                        groupData.loaded = homeInfo.isUseLocal
                        if (i == allFeatures.size - 1) toolItems.add(groupData)
                    } else {
                        isInGroup = false
                        groupData?.let {
                            it.features.add(1, entity)
                            toolItems.add(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Lays out sections in a fixed order: header pair, full grid rows, cached banner plus
     * placeholder, triple row, category groups, a tool title string followed by toolItems, then
     * the promo block.
     */
    open fun layoutSections(homeInfo: HomeInfoEntity): HomeFunc {
        val displayList = mutableListOf<Any>()
        if (headerFeatures.size >= 2) {
            val homeData = HomeData()
            homeData.features = ArrayList<FeaturesInfoEntity>()
            homeData.features.add(headerFeatures[0])
            homeData.features.add(headerFeatures[1])
            homeData.code = 4
            homeData.loaded = homeInfo.isUseLocal
            displayList.add(homeData)
        }
        val gridSize = gridFeatures.size
        if (gridSize > 0) {
            // Only full rows are built: 5 grid features give one row, from indices 0-3.
            val maxRow = gridSize / 4
            for (row in 0 until maxRow) {
                val homeData = HomeData()
                homeData.features = ArrayList<FeaturesInfoEntity>()
                for (col in 0 until 4) {
                    val index = row * 4 + col
                    if (index < gridSize) homeData.features.add(col, gridFeatures[index])
                }
                homeData.code = 8
                homeData.loaded = homeInfo.isUseLocal
                displayList.add(homeData)
            }
        }
        var bannerPosition = -1
        val banners = HomeInfoCache.getBanners()
        if (!banners.isNullOrEmpty()) {
            val homeData = HomeData()
            homeData.banners = banners
            homeData.code = 2
            homeData.loaded = homeInfo.isUseLocal
            displayList.add(homeData)
            // This is the banner item's index, taken before its placeholder is added, and it is
            // returned as bannerPosition.
            bannerPosition = displayList.size - 1
            val emptyBean = Any()
            displayList.add(emptyBean)
        }
        if (tripleFeatures.size == 3) {
            val homeData = HomeData()
            homeData.features = ArrayList(tripleFeatures)
            homeData.code = 12
            homeData.loaded = homeInfo.isUseLocal
            displayList.add(homeData)
        }
        val listFeaturesSize = listFeatures.size
        if (listFeaturesSize > 0) {
            val homeData = HomeData()
            homeData.features = ArrayList(listFeatures)
            homeData.code = 11
            homeData.loaded = homeInfo.isUseLocal
            // Added to toolItems so it appears after the tool title rather than at this point in
            // the list.
            toolItems.add(homeData)
        }

        val maxRow = pairFeatures.size
        if (maxRow > 0) {
            var row = 0
            var group: HomeData? = null
            var category: String?
            var tempCategory: String? = null
            while (row < maxRow) {
                val entity = pairFeatures[row]
                category = entity.category
                // Starts a new code-9 group on each change to a non-empty category and appends the
                // previous group; entries with an empty category stay in the current group.
                if (!category.isNullOrEmpty() && category != tempCategory) {
                    if (group != null) displayList.add(group)
                    tempCategory = category
                    group = HomeData()
                    group.code = 9
                    group.loaded = homeInfo.isUseLocal
                    group.features = ArrayList()
                }
                group?.let {
                    it.features.add(entity)
                    // The group still open at the final row is appended here.
                    if (row == maxRow - 1 && !displayList.contains(it)) displayList.add(it)
                }
                row++
            }
        }
        if (toolItems.isNotEmpty()) {
            // 常用工具
            displayList.add("常用工具")
            displayList.addAll(toolItems)
        }
        if (promoItems.isNotEmpty()) {
            val localData = HomeData()
            localData.code = 16
            // A code-16 item with no features leads the promo items, and an EmptyBean built from
            // -1 and 18 dp in pixels ends the block.
            displayList.add(localData)
            displayList.addAll(promoItems)
            displayList.add(EmptyBean(-1, DeviceUtil.dpToPx(18)))
        }

        return HomeFunc(displayList, bannerPosition)
    }
}
