@file:JvmName("TabMapper")

package home.tab

import app.home.tab.TabFactory
import app.home.tab.TabItem
import com.smart.scan.homepage.home.bean.BottomTabData

/**
 * 将 BottomTabData 转换为 TabItem
 *
 * @return TabItem 实例，如果 tabType 无法识别则返回 null
 */
fun BottomTabData.toTabItem(): TabItem? {
    return TabFactory.getInstance().createTab(this.tabType)?.apply {
        // 设置基础属性
        setTitle(this@toTabItem.tabName)
        setDefaultIconUrl(this@toTabItem.unClickIcon)
        setPressedIconUrl(this@toTabItem.clickedIcon)
        setExtra(this@toTabItem.deeplink)
    }
}

/**
 * 将 List<BottomTabData> 转换为 List<TabItem>
 */
fun List<BottomTabData>?.toTabItems(): List<TabItem>? {
    // A null list gives null, not an empty list; null entries and unrecognised tab types are
    // dropped.
    return this?.mapNotNull { it?.toTabItem() }
}
