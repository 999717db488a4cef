/*
 * Shows picked files in a RecyclerView, one row per FilePickData with icon, name, updated time and
 * size. setData replaces the whole list and redraws it, and tapping a row reports that item to the
 * optional listener.
 */
package com.smart.scan.files

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lib.filepicker.data.FilePickData
import com.smart.scan.R
import com.smart.scan.databinding.ItemFileInfoBinding
import app.filetype.FileTypeUtils

class FileInfoAdapter(
    private val context: Context,
    private val listener: OnClickListener? = null
) : RecyclerView.Adapter<FileInfoAdapter.ViewHolder>() {

    /**
     * Owned by the adapter and filled only through setData, which copies the given list's items
     * into it.
     */
    private val data = ArrayList<FilePickData>()

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        if (item != null) {
            holder.binding.icon.setImageResource(FileTypeUtils.getIconForPath(item.pathOrUri))
            holder.binding.fileName.text = item.fileName
            holder.binding.updatedTime.text = item.formattedUpdatedTime
            holder.binding.fileSize.text = item.formattedFileSize
            // The listener is read at click time, so taps do nothing when no listener was given.
            holder.binding.root.setOnClickListener {
                listener?.onClicked(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_file_info,
                parent,
                false
            )
        )
    }

    fun setData(list: List<FilePickData>?) {
        data.clear()
        // A null or empty list leaves the adapter empty, and the notifyDataSetChanged call below
        // runs in every case so old rows are cleared.
        if (!list.isNullOrEmpty()) {
            data.addAll(list)
        }
        this.notifyDataSetChanged()
    }

    class ViewHolder(
        var binding: ItemFileInfoBinding
    ) : RecyclerView.ViewHolder(binding.root)

    interface OnClickListener {
        fun onClicked(filePickData: FilePickData)
    }
}
