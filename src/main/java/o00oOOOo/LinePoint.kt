/*
 * A plain mutable point holding coordinates, a percentage and optional value strings.
 */
package o00oOOOo

data class LinePoint(
    var x: Float = 0F,
    var y: Float = 0F,
    var percentage: Float = 0F,
    var xValue: String? = null,
    var yValue: String? = null
)
