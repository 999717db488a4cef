/*
 * Binds a list of tutorial entries to rows that show each title and open its video on tap. Each
 * row is inflated through data binding. A click also sends a statistics event that carries the
 * entry's statistics type on the "teach" page. A null list shows no rows.
 */
package com.smart.scan.homepage.tutorial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lib.service.data.WlbEvent
import com.smart.scan.R
import com.smart.scan.databinding.LayoutTutorialItemBinding
import com.smart.scan.homepage.tutorial.data.TutorialData
import com.smart.scan.video.VideoActivity
import service.ServiceLocator

class TutorialItemAdapter(
    private val context: Context,
    private val dataList: MutableList<TutorialData>?,
) :
    RecyclerView.Adapter<TutorialItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding =
            DataBindingUtil.inflate<LayoutTutorialItemBinding>(
                inflater,
                R.layout.layout_tutorial_item,
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null entry or null title shows as an empty string.
        holder.binding.titleText.text = dataList?.get(position)?.title ?: ""

        // The position is captured when the row is bound, so the handler reads the entry at that
        // index at click time.
        holder.binding.itemLayout.setOnClickListener { view ->
            onItemClick(this, position, view)
        }
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    class ViewHolder(var binding: LayoutTutorialItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {

        private fun onItemClick(adapter: TutorialItemAdapter, position: Int, view: View) {
            // An entry whose video link is null or empty opens nothing, but the click event below
            // is still sent.
            adapter.dataList?.get(position)?.video?.takeIf { it.isNotEmpty() }
                ?.let { VideoActivity.navigateToVideo(it) }

            ServiceLocator.getStatisticsService().sendEvent(
                WlbEvent
                    .Builder("click")
                    .setTarget(adapter.dataList?.get(position)?.statisticsType)
                    .setPage("teach")
                    .build()
            )
        }
    }
}
