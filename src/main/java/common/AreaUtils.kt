package common

/** Conversions of an area in square metres to the land units shown beside it. */
object AreaUtils {

    /** One mu (亩) is 2000/3 square metres. */
    private const val SQ_METERS_PER_MU = 2000f / 3f

    private const val SQ_METERS_PER_HECTARE = 10000f

    @JvmStatic
    fun toMu(areaSqMeters: Float): Float = areaSqMeters / SQ_METERS_PER_MU

    @JvmStatic
    fun toHectare(areaSqMeters: Float): Float = areaSqMeters / SQ_METERS_PER_HECTARE
}
