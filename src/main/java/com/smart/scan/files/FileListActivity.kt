/*
 * Lets the user pick one file of the source format described by a FileFormatData extra and returns
 * it to the caller as an activity result. The start helper passes the format in the intent,
 * onCreate reads it before building the views, and the title and the scan both depend on it.
 * Opening the screen auto-triggers a refresh, which scans on an IO coroutine for the format's
 * extensions, caches the hits in files and shows them on the main thread. Typing in the search box
 * filters that cached list without rescanning. Tapping a row, or getting back a matching uri under
 * REQUEST_FILE, returns a FilePickData under KEY_FILE_INFO and finishes.
 */
package com.smart.scan.files

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.bootstrap.AppContextHolder
import app.filepicker.media.FilePicker
import app.filetype.FileFilterUtils
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.ui.widget.TwoBallHeader
import com.lib.filepicker.data.FilePickData
import com.lib.filepicker.picker.Picker
import com.smart.scan.R
import com.smart.scan.databinding.ActivityFileListBinding
import com.smart.scan.permission.PermissionUtil
import toast.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permission.callback.PermissionListener

class FileListActivity : ImmersiveActivity() {

    private lateinit var binding: ActivityFileListBinding

    /**
     * Stays null when no extra was passed; the title then gets an empty name and the scan stops at
     * once because there are no extensions.
     */
    private var formatData: FileFormatData? = null
    private var adapter: FileInfoAdapter? = null
    /**
     * Full unfiltered scan result; search always filters from this list, never from what is
     * currently shown.
     */
    private var files: List<FilePickData>? = null

    companion object {
        const val KEY_FORMAT_DATA = "key_format_data"

        const val KEY_FILE_INFO = "key_file_info"

        /**
         * onActivityResult matches this code to accept a uri picked outside the list.
         */
        const val REQUEST_FILE = 3

        @JvmStatic
        fun start(activity: Activity?, formatData: FileFormatData?, requestCode: Int = 0) {
            activity?.let {
                val intent = Intent(it, FileListActivity::class.java)
                formatData?.let { data ->
                    intent.putExtra(KEY_FORMAT_DATA, data)
                }
                it.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_file_list)

        readFormatData()

        initViews()
    }

    private fun readFormatData() {
        formatData = intent.getParcelableExtra(KEY_FORMAT_DATA)
    }

    private fun initViews() {
        val formatName = formatData?.srcFormatName ?: ""

        // The format name fills the %s slot, so a srcFormatName of "PDF" puts "PDF" into the
        // title.
        binding.titleBar.setTitle("选择%s文件".format(formatName))
        binding.titleBar.setOnBackClickListener {
            // The result is set before going back so the caller receives RESULT_CANCELED rather
            // than whatever was set earlier.
            setResult(Activity.RESULT_CANCELED)

            onBackPressed()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        adapter = FileInfoAdapter(this, object : FileInfoAdapter.OnClickListener {
            override fun onClicked(data: FilePickData) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(KEY_FILE_INFO, data)
                })
                finish()
            }
        })
        binding.recyclerView.adapter = adapter

        binding.clearButton.setOnClickListener {
            // Clearing the text fires afterTextChanged with empty input, which brings back the
            // full cached list.
            binding.searchInput.setText("")
        }

        binding.pickButton.setOnClickListener {
            if (FileFilterUtils.hasStoragePermission(this)) {
                // REQUEST_FILE is passed here so that the later result is handled by the
                // REQUEST_FILE branch of onActivityResult.
                FileFilterUtils.requestStoragePermission(this, REQUEST_FILE)
            }
        }

        setupRefresh()
        setupSearch()
    }

    private fun setupRefresh() {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setRefreshHeader(TwoBallHeader(baseContext))
        binding.refreshLayout.setOnRefreshListener {
            loadFiles()
        }
        // Fires the refresh listener, so the first scan runs without the user pulling down.
        binding.refreshLayout.autoRefresh()
    }

    private fun setupSearch() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val key = s?.toString()
                if (key.isNullOrEmpty()) {
                    updateEmptyState(files)
                } else {
                    // Because filtering starts from files each time, deleting characters widens
                    // the results again; a null files also yields the empty state.
                    val list = files?.let { with(FileFilterUtils) { it.filterByFileName(key) } }
                    updateEmptyState(list)
                }
            }
        })
    }

    private fun loadFiles() {
        PermissionUtil.requestStoragePermissionWithDialog(this, object : PermissionListener {
            override fun onPermissionResult(
                allGranted: MutableList<String>?,
                deniedHarmful: MutableList<String>?
            ) {
                ToastUtil.show("使用该功能需要存储权限！")

                // Every path must end the refresh, or the header keeps spinning.
                binding.refreshLayout.finishRefresh()
            }

            override fun onPermissionDenied(granted: MutableList<String>?) {
                // Drops the previous scan before rescanning, so search works on null until new
                // results arrive.
                files = null
                val exts = formatData?.srcExts
                if (exts.isNullOrEmpty()) {
                    binding.refreshLayout.finishRefresh()
                    return
                }

                // Scanning runs off the main thread; views are touched only inside the Main
                // coroutines.
                CoroutineScope(Dispatchers.IO).launch {
                    val list = FilePicker.find(AppContextHolder.getContext(), exts)
                    if (!list.isNullOrEmpty()) {
                        files = list

                        CoroutineScope(Dispatchers.Main).launch {
                            updateEmptyState(list)
                            binding.refreshLayout.finishRefresh()
                        }
                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            binding.refreshLayout.finishRefresh()
                        }
                    }
                }
            }
        })
    }

    private fun updateEmptyState(list: List<FilePickData>?) {
        // Null and empty are treated alike; the adapter is still handed the list either way.
        if (list.isNullOrEmpty()) {
            binding.emptyLayout.root.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyLayout.root.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
        adapter?.setData(list)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Back from the all-files access settings screen
        if (requestCode == filepicker.FilePicker.REQUEST_ALL_FILES && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                FileFilterUtils.requestStoragePermission(this, REQUEST_FILE)
            } else {
                ToastUtil.show("请授权后重试")
            }
            return
        }

        if (requestCode == REQUEST_FILE && resultCode == Activity.RESULT_OK) {
            Log.d("FileListActivity", "onActivityResult: ${data?.data}")
            if (data != null && data.data != null) {
                // Persisting read access lets the returned uri be opened later, not just during
                // this result.
                AppContextHolder.getContext().contentResolver
                    .takePersistableUriPermission(
                        data.data!!,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
            }

            // Only the uri is filled in, so the format check below has just the uri to go on.
            val pickData = FilePickData()

            pickData.uri = data?.data

            if (FileFilterUtils.matchesAnyFormat(pickData, formatData)) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(KEY_FILE_INFO, pickData)
                })
                finish()
            } else {
                ToastUtil.show("请选择正确的文件格式")
            }
        }
    }
}
