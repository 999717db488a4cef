package com.smart.scan.lib.data

/**
 * An answer of the form {"list": [...]}.
 */
open class ListData<T>(var list: MutableList<T>? = null) : OutputData<T> {
    override fun optItemList(): MutableList<T>? = list
}

class AnimalPlantRecognizeData : ListData<AnimalPlant>()
class CurrencyRecognizeData : ListData<Currency>()
class FoodRecognizeData : ListData<Food>()
class FruitsRecognizeData : ListData<Fruit>()
class LandmarkRecognizeData : ListData<Landmark>()
class LogoRecognizeData : ListData<Logo>()
class SceneRecognizeData : ListData<Scene>()
class WineRecognizeData : ListData<Wine>()
class TextRecognizeData : ListData<Line>()
