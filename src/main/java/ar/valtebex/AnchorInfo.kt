/*
 * Pairs an ARCore anchor with a distance in metres, with value equality over both fields.
 */
package ar.valtebex

import com.google.ar.core.Anchor

/**
 * 图钉
 * @param anchor 图钉
 * @param length 与上一个图钉或者屏幕中心点的距离( 单位：米 )
 */
data class AnchorInfo(
    /**
     * 图钉
     */
    var anchor: Anchor,
    /**
     * 与上一个图钉或者屏幕中心点的距离( 单位：米 )
     */
    var length: Double,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnchorInfo) return false

        if (anchor != other.anchor) return false
        // Double compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which
        // matches Double.hashCode.
        if (length.compareTo(other.length) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = anchor.hashCode()
        result = 31 * result + length.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnchorInfoBean(anchor=$anchor, length=$length)"
    }


}
