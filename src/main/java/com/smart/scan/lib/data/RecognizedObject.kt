package com.smart.scan.lib.data

import kotlinx.parcelize.Parcelize

/**
 * An object the server recognised in a picture: its name, how sure it is (percent) and what else
 * it knows of it.
 */
@Parcelize
open class RecognizedObject(
    var name: String? = null,
    var score: Float = 0f,
    var otherInfo: String? = null,
    var baikeInfo: BaikeInfo? = null
) : OutputItemData {
    override fun optName(): String? = name

    override fun optScore(): Float = score

    override fun optOtherInfo(): String? = otherInfo

    override fun optBaikeInfo(): BaikeInfo? = baikeInfo
}

class AnimalPlant : RecognizedObject()
class Currency : RecognizedObject()
class Food : RecognizedObject()
class Fruit : RecognizedObject()
class Landmark : RecognizedObject()
class Logo : RecognizedObject()
class Scene : RecognizedObject()
class Wine : RecognizedObject()
