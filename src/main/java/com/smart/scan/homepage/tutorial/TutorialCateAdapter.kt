package com.smart.scan.homepage.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.cache.HomeInfoCache
import com.smart.scan.R
import com.smart.scan.homepage.home.bean.HomeInfoEntity
import com.smart.scan.homepage.home.ui.viewholder.BannerViewHolder
import com.smart.scan.homepage.tutorial.data.CateData
import feature.category.HomeData

/**
 * The tutorial tab's list: the home config's banners first (when there are any), then one row per
 * valid category, its title above its tutorials.
 */
class TutorialCateAdapter(
    private val activity: FragmentActivity,
    private var cates: MutableList<CateData>?,
    private var cache: HomeInfoEntity?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Any>()
    private var firstPosition = -1

    init {
        buildItems()
    }

    /** The banner's position, or -1 without banners. */
    fun getFirstPosition(): Int = firstPosition

    fun setData(list: MutableList<CateData>?) {
        cates = list
        buildItems()
        notifyDataSetChanged()
    }

    /** Rebuilds from the current home config, e.g. after a sign-in change. */
    fun refresh() {
        cache = HomeInfoCache.getHomeInfo()
        buildItems()
        notifyDataSetChanged()
    }

    private fun buildItems() {
        items.clear()
        firstPosition = -1
        val banners = HomeInfoCache.getBanners()
        if (!banners.isNullOrEmpty()) {
            items.add(HomeData().apply {
                this.banners = banners
                code = TYPE_BANNER
                loaded = cache?.isUseLocal == true
            })
            firstPosition = 0
        }
        cates?.filter { it.valid() }?.let { items.addAll(it) }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is HomeData) TYPE_BANNER else TYPE_CATE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        if (viewType == TYPE_BANNER) {
            return BannerViewHolder(inflater.inflate(R.layout.layout__banner_item, parent, false)).apply {
                setActivity(activity)
                setSource("teach")
            }
        }
        return CateViewHolder(inflater.inflate(R.layout.item_tutorial_cate, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is BannerViewHolder) {
            holder.bind(item)
        } else if (holder is CateViewHolder && item is CateData) {
            holder.title.text = item.title ?: ""
            holder.list.adapter = TutorialItemAdapter(activity, item.tutorials)
        }
    }

    class CateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)
        val list: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_tutorials).apply {
            layoutManager = LinearLayoutManager(view.context)
        }
    }

    companion object {
        private const val TYPE_BANNER = 2
        private const val TYPE_CATE = 0
    }
}
