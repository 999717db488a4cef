package com.lib.service.data

/**
 * One statistics event: its type ("click", "show", "success", ...) and the named values set on
 * it. The statistics service that receives it decides where it goes.
 */
class WlbEvent @JvmOverloads constructor(
    val eventType: String,
    val actionId: String? = null,
    val stringExt1: String? = null,
    val stringExt2: String? = null,
    val isNewDevice: Boolean = false,
    val params: Map<String, String> = emptyMap(),
    /** Set by Builder.addCommonParams: the sender adds the app's common parameters. */
    val withCommonParams: Boolean = false
) {

    fun getParam(key: String): String? = params[key]

    override fun toString(): String =
        "WlbEvent(type=$eventType, actionId=$actionId, ext1=$stringExt1, ext2=$stringExt2, " +
            "newDevice=$isNewDevice, params=$params)"

    class Builder(private val eventType: String) {
        private val params = LinkedHashMap<String, String>()
        private var withCommonParams = false

        /** A null value leaves the key unset. */
        private fun put(key: String, value: String?): Builder {
            if (value != null) {
                params[key] = value
            }
            return this
        }

        fun setId(id: String?) = put("id", id)
        fun setExt(ext: String?) = put("ext", ext)
        fun setName(name: String?) = put("name", name)
        fun setType(type: String?) = put("type", type)
        fun setPage(page: String?) = put("page", page)
        fun setModule(module: String?) = put("module", module)
        fun setElement(element: String?) = put("element", element)
        fun setElementName(elementName: String?) = put("elementName", elementName)
        fun setElementType(elementType: String?) = put("elementType", elementType)
        fun setPosition(position: String?) = put("position", position)
        fun setTab(tab: String?) = put("tab", tab)
        fun setTabType(tabType: String?) = put("tabType", tabType)
        fun setStatisticsType(statisticsType: String?) = put("statisticsType", statisticsType)
        fun setSource(source: String?) = put("source", source)
        fun setFrom(from: String?) = put("from", from)
        fun setTarget(target: String?) = put("target", target)
        fun setLink(link: String?) = put("link", link)
        fun setAction(action: String?) = put("action", action)
        fun setMessage(message: String?) = put("message", message)
        fun setAmount(amount: String?) = put("amount", amount)
        fun setVipType(vipType: String?) = put("vipType", vipType)
        fun setOrderNo(orderNo: String?) = put("orderNo", orderNo)
        fun setExtraType(extraType: String?) = put("extraType", extraType)
        fun setExtraValue(extraValue: String?) = put("extraValue", extraValue)
        fun setNavStatistics(navStatistics: String?) = put("navStatistics", navStatistics)

        // Short forms used by other callers for the same keys.
        fun type(type: String?) = setType(type)
        fun page(page: String?) = setPage(page)
        fun pageName(pageName: String?) = setPage(pageName)
        fun module(module: String?) = setModule(module)
        fun position(position: String?) = setPosition(position)
        fun tabType(tabType: String?) = setTabType(tabType)
        fun statType(statisticsType: String?) = setStatisticsType(statisticsType)
        fun link(link: String?) = setLink(link)
        fun from(from: String?) = setFrom(from)
        fun action(action: String?) = setAction(action)
        fun message(message: String?) = setMessage(message)
        fun label(label: String?) = put("label", label)
        fun eventName(name: String?) = setName(name)
        fun code(code: String?) = put("code", code)

        fun addCommonParams(): Builder {
            withCommonParams = true
            return this
        }

        fun build(): WlbEvent = WlbEvent(
            eventType,
            params = LinkedHashMap(params),
            withCommonParams = withCommonParams
        )
    }
}
