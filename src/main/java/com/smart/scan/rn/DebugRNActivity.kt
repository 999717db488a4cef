/*
 * Debug screen that lists stored title-to-page-tag pairs; tapping a row passes that tag to
 * RNActivity.trackPage. Pairs are kept as one JSON string in the KeyValueStore "debug" group.
 * onCreate merges the stored pairs into tagMap, which starts with a "Common" entry, and hands the
 * map to PageTagAdapter. The adapter keeps its own copy, so each successful add updates tagMap,
 * pushes it through updateTags and saves it again.
 */
package com.smart.scan.rn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.smart.scan.R
import com.lib.base.actiivty.BaseActivity
import com.smart.scan.databinding.ActivityDebugRnBinding
import com.smart.scan.databinding.LayoutRnDebugLineBinding
import toast.ToastUtil
import util.JsonUtils
import util.KeyValueStore
import app.bootstrap.AppContextHolder

class DebugRNActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun launch() {
            // The intent is started from the app-wide context rather than an Activity, which is
            // why FLAG_ACTIVITY_NEW_TASK is added.
            val intent = Intent(AppContextHolder.getContext(), DebugRNActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder.getContext().startActivity(intent)
        }

        private const val KEY_PAGE_TAGS = "key_debug_rn_page_tags"

        /**
         * Reads back the JSON that saveTags wrote. The result may be null, which onCreate skips,
         * as it does an empty map.
         */
        fun loadTags(): Map<String, String>? {
            return JsonUtils.fromJson(
                KeyValueStore.getString(
                    "debug",
                    KEY_PAGE_TAGS,
                    ""
                )
            )
        }

        /**
         * Serializes the whole map and overwrites the previous value, so the saved copy always
         * matches the activity's current tagMap, including the Common entry.
         */
        fun saveTags(tagMap: Map<String, String>?) {
            KeyValueStore.putString(
                "debug",
                KEY_PAGE_TAGS,
                JsonUtils.toJson(tagMap)
            )
        }

        /**
         * Both fields must be non-empty, otherwise a toast is shown and nothing changes. Entries
         * are keyed by title, so reusing a title replaces its tag. The inputs are cleared only
         * after the entry has been applied and saved.
         */
        private fun onAddClicked(
            activity: DebugRNActivity,
            adapter: PageTagAdapter,
            view: View
        ) {
            if (activity.dataBinding.etInputTitle.text.toString().isEmpty()) {
                ToastUtil.show("请输入名称")
                return
            }
            if (activity.dataBinding.etInputPageTag.text.toString().isEmpty()) {
                ToastUtil.show("请输入页面Tag")
                return
            }
            activity.tagMap[activity.dataBinding.etInputTitle.text.toString()] =
                activity.dataBinding.etInputPageTag.text.toString()
            adapter.updateTags(activity.tagMap)
            saveTags(activity.tagMap)
            activity.dataBinding.etInputTitle.setText("")
            activity.dataBinding.etInputPageTag.setText("")
        }

    }

    /**
     * Assigned in onCreate before the add button's listener is set, so onAddClicked always finds
     * it initialized.
     */
    private lateinit var dataBinding: ActivityDebugRnBinding

    /**
     * 保存所有的GroupName 和 对应的 PageTag
     */
    private val tagMap = hashMapOf<String, String>("Common" to "")

    /**
     * Copies dataMap at construction, so later changes to the activity's tagMap show up only after
     * updateTags.
     */
    class PageTagAdapter(
        private val context: Context,
        dataMap: HashMap<String, String>
    ) : RecyclerView.Adapter<PageTagAdapter.ViewHolder>() {

        private val tagMap = HashMap<String, String>()
        // Row order follows HashMap key iteration, not insertion or alphabetical order.
        private val pageKeys = arrayListOf<String>()

        init {
            tagMap.putAll(dataMap)
            pageKeys.addAll(tagMap.keys)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.layout_rn_debug_line,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val pageKey = pageKeys[position]
            // For a title "Home" with tag "h1" the row reads "Home(pageTag:h1)".
            holder.binding.tvTitle.text = "${pageKey}(pageTag:${tagMap[pageKey]})"
            // The key is captured for each bind, so a recycled holder always gets a listener for
            // its current row.
            holder.binding.rootLayout.setOnClickListener { onItemClick(this, pageKey, it) }
        }

        // Replaces both the map and the key list, then rebinds every row, because positions can
        // shift when keys change.
        fun updateTags(tags: Map<String, String>) {
            tagMap.clear()
            tagMap.putAll(tags)
            pageKeys.clear()
            pageKeys.addAll(tagMap.keys)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return pageKeys.size
        }

        class ViewHolder(dataBinding: LayoutRnDebugLineBinding) :
            RecyclerView.ViewHolder(dataBinding.root) {
            var binding: LayoutRnDebugLineBinding = dataBinding
        }

        companion object {
            /**
             * Looks the tag up in the adapter's copy at click time and sends it to trackPage as
             * "pageTag" in the extras object.
             */
            private fun onItemClick(adapter: PageTagAdapter, it: String, view: View) {
                RNActivity.trackPage(extras = JsonObject().apply { addProperty("pageTag", adapter.tagMap[it]) })
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_debug_rn)

        // Stored entries are merged over the default, so a saved "Common" entry replaces the
        // default tag.
        loadTags()?.apply {
            if (this.isNotEmpty()) tagMap.putAll(this)
        }

        dataBinding.rvPageTag.layoutManager = LinearLayoutManager(this)
        // Built after the merge, so the first list already shows the stored tags.
        val adapter = PageTagAdapter(this, tagMap)
        dataBinding.rvPageTag.adapter = adapter

        dataBinding.btnAddPageTag.setOnClickListener { onAddClicked(this, adapter, it) }
    }

}
