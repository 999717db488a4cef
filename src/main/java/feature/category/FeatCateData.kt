/*
 * Pairs a category name with its feature entries; the list defaults empty but may be null.
 */
package feature.category

import com.smart.scan.homepage.home.bean.FeaturesInfoEntity

data class FeatCateData(
    val category: String = "",
    val list: List<FeaturesInfoEntity>? = ArrayList()
) {
    override fun toString(): String {
        return "FeatCateData(category=$category, list=$list)"
    }
}
