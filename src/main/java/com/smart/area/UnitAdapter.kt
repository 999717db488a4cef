/*
 * Shows one clickable row per unit, labeled with its description and code, and reports the clicked
 * unit, its description and its position to the listener set through setItemClickListener. The two
 * lists are treated as parallel by index.
 */
package com.smart.area

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.smart.scan.R

class UnitAdapter(
    private val context: Context,
    private val unitList: List<String>, // 单位集合
    private val unitDescList: List<String> // 单位描述集合
) : RecyclerView.Adapter<UnitAdapter.UnitHolder>() {
    private var itemClickListener: UnitItemClickListener? = null
    fun setItemClickListener(listener: UnitItemClickListener?) {
        this.itemClickListener = listener
    }

    class UnitHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {
        // 获取文本视图
        val unitText : TextView = rootView.findViewById(R.id.tv_unit)

    }

    /**
     * The click lambda reads itemClickListener when the row is tapped, not when it is bound, so a
     * listener set after binding is still called.
     */
    override fun onBindViewHolder(holder: UnitHolder, position: Int) {
        val unitDesc = unitDescList[position] // 获取当前位置的单位描述
        val unit = unitList[position] // 获取当前位置的单位
        holder.unitText.text = "$unitDesc($unit)" // 显示单位描述和单位
        // 给单位文本视图添加点击监听器
        holder.unitText.setOnClickListener {
            // 回调单位点击事件监听器
            itemClickListener?.onClicked(unit, unitDesc, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitHolder {
        // 根据界面布局文件创建视图对象
        val view = LayoutInflater.from(context).inflate(R.layout.item_area_unit, parent, false)
        return UnitHolder(view) // 返回项目视图的持有者
    }

    override fun getItemCount(): Int {
        // When the lists differ in length no rows are shown, so onBindViewHolder never indexes
        // past the shorter list; with 4 units and 3 descriptions the count is 0.
        if (unitList.size == unitDescList.size) { // 单位与描述的数目相等
            return unitList.size // 一行分别显示各个单位描述
        } else return 0
    }
    interface UnitItemClickListener {
        fun onClicked(unit: String, unitDesc: String, position: Int)
    }
}
