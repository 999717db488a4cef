/*
 * Groups feature entries by category, keeping categories in the order they first appear, and wraps
 * each group in a FeatCateData.
 */
package feature.category

import android.text.TextUtils
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity

fun groupByCategory(featuresInfos: List<FeaturesInfoEntity>?): List<FeatCateData> {
    // Keeps the first-seen order of categories, which the HashMap alone would lose.
    val categories = ArrayList<String>()
    val featuresByCategory = HashMap<String, ArrayList<FeaturesInfoEntity>>()
    for (item in featuresInfos.orEmpty()) {
        // Null or empty categories share one group keyed by the empty string.
        val category = if (TextUtils.isEmpty(item.category)) "" else item.category
        if (!categories.contains(category)) {
            categories.add(category)
        }
        var featuresList = featuresByCategory[category]
        if (featuresList == null) {
            featuresList = ArrayList()
        }
        featuresList.add(item)
        featuresByCategory[category] = featuresList
    }
    val groupedData = ArrayList<FeatCateData>()
    // Example: categories A, B, A give A with items 1 and 3, then B with item 2.
    categories.forEach { category ->
        groupedData.add(FeatCateData(category, featuresByCategory[category]))
    }
    return groupedData
}
