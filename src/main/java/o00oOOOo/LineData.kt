/*
 * Holds a series of LinePoint with its colour, width and optional shadow colours.
 */
package o00oOOOo

data class LineData(
    var pointList: ArrayList<LinePoint>?,
    var lineColor: Int?,
    var withShadow: Boolean? = false,
    var shadowStartColor: Int?,
    var shadowEndColor: Int?,
    var lineW: Int?
) {
    /**
     * This constructor leaves every property null, including withShadow instead of false.
     */
    constructor() : this(null, null, null, null, null, null)
}
