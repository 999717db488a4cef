/*
 * Pairs the built display list with the banner item's index, or -1 if none.
 */
package home.sections

data class HomeFunc(
    val list: List<Any>,
    val bannerPosition: Int
)
