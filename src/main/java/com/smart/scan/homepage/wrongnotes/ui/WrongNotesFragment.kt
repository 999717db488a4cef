/*
 * Shows a list of wrong-question notes with level and subject filters, a multi-select mode that
 * builds a paper from up to 20 chosen notes, and an entry point to the camera for adding notes.
 * Data flows one way: the fragment asks WrongNotesViewModel to query, delete or filter, and the
 * view model's notesLiveData pushes the result into WrongNotesAdapter. The adapter reports
 * selection changes back through its Listener callbacks, which drive the confirm button and
 * select-all icon. Remote sync events from the event bus and visibility changes (onResume,
 * setUserVisibleHint) trigger reloads that reapply the current level and subject.
 */
package com.smart.scan.homepage.wrongnotes.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.AppContextHolder
import app.loading.LoadingDialog
import com.lib.base.ui.fragment.BaseFragment
import com.lib.base.util.ktx.bindView
import com.lib.service.data.WlbEvent
import com.smart.scan.MainActivity
import com.smart.scan.R
import com.smart.scan.camera.ScanCameraBaseActivity
import com.smart.scan.dao.NorleMexBean
import com.smart.scan.homepage.event.SyncRemoteEvent
import com.smart.scan.homepage.event.SyncStatus
import com.smart.scan.homepage.wrongnotes.vm.WrongNotesViewModel
import com.smart.scan.permission.PermissionUtil
import filter.popup.FilterPopup
import java.util.Locale
import toast.ToastUtil
import util.ClickGuard
import util.DeviceUtil
import common.EventBusHelper
import service.ServiceLocator
import org.greenrobot.eventbus.Subscribe
import permission.callback.PermissionListener

/**
 * Acts as the adapter's listener and as the single click handler for every control wired in
 * initView, dispatching on view id in onClick.
 */
class WrongNotesFragment : BaseFragment(), WrongNotesAdapter.Listener, View.OnClickListener {

    private val rvList: RecyclerView? by bindView(R.id.rv_list)
    private val tvGeneratePaper: TextView? by bindView(R.id.tv_generate_paper)
    private val tvExitSelect: TextView? by bindView(R.id.tv_exit_select)
    private val tvSelectAll: TextView? by bindView(R.id.tv_select_all)
    private val ivSelectAll: ImageView? by bindView(R.id.iv_select_all)
    private val flPlaceholder: ViewGroup? by bindView(R.id.fl_placeholder)
    private val flBottomOperator: ViewGroup? by bindView(R.id.fl_bottom_operator)
    private val tvConfirmGenerate: TextView? by bindView(R.id.tv_confirm_generate)
    private val llLevelFilter: View? by bindView(R.id.ll_level_filter)
    private val tvLevelFilterText: TextView? by bindView(R.id.tv_level_filter_text)
    private val ivLevelFilterArrow: ImageView? by bindView(R.id.iv_level_filter_arrow)
    private fun resetLevelArrow() {
        ivLevelFilterArrow?.rotation = 0f
    }
    private val llSubjectFilter: View? by bindView(R.id.ll_subject_filter)
    private val tvSubjectFilterText: TextView? by bindView(R.id.tv_subject_filter_text)
    private val ivSubjectFilterArrow: ImageView? by bindView(R.id.iv_subject_filter_arrow)
    private fun resetSubjectArrow() {
        ivSubjectFilterArrow?.rotation = 0f
    }
    private val vgEmptyContainer: ViewGroup? by bindView(R.id.vg_empty_container)
    private val flSyncData: FrameLayout? by bindView(R.id.fl_sync_data)
    private val ivAdd: ImageView? by bindView(R.id.iv_add)

    /**
     * Created in initView but read in onCreate's LiveData observer, onClick and consumeBackPress,
     * so those paths assume initView has already run with a non-null activity.
     */
    private lateinit var mAdapter: WrongNotesAdapter
    private lateinit var mViewModel: WrongNotesViewModel

    /**
     * Current filter values; they start at 0 and empty, are replaced by the filter popups, and are
     * passed to every filtered reload so a resume, visibility change or sync keeps the chosen
     * filters.
     */
    private var level: Int = 0
    private var subject: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_wrong_notes
    }

    /**
     * The adapter and list setup only happen when the fragment is attached to an activity;
     * listeners are wired either way. The empty view gets a 120dp top padding converted to pixels
     * for the device density.
     */
    override fun initView() {
        val activity = lifecycleActivity
        if (activity != null) {
            rvList?.layoutManager = LinearLayoutManager(context)
            mAdapter = WrongNotesAdapter(activity)
            mAdapter.listener = this
            mAdapter.setEmptyView(R.layout.layout_empty, vgEmptyContainer)
            mAdapter.emptyView.setPadding(
                0,
                DeviceUtil.dp2px(120F),
                0,
                0
            )
            rvList?.adapter = mAdapter
        }
        tvGeneratePaper?.setOnClickListener(this)
        tvExitSelect?.setOnClickListener(this)
        tvSelectAll?.setOnClickListener(this)
        ivSelectAll?.setOnClickListener(this)
        tvConfirmGenerate?.setOnClickListener(this)
        llLevelFilter?.setOnClickListener(this)
        llSubjectFilter?.setOnClickListener(this)
        ivAdd?.setOnClickListener(this)
        flSyncData?.setOnClickListener(this)
    }

    private fun setSyncProgressVisible(visible: Boolean) {
        flSyncData?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun hideMainNavigation() {
        (lifecycleActivity as? MainActivity)?.hideTabs()
    }

    /**
     * Returns true when it consumed the back press by leaving selection mode, so the caller should
     * stop handling it; otherwise returns false and leaves back handling to the caller.
     */
    fun consumeBackPress(): Boolean {
        if (mAdapter.isSelectionMode()) {
            setSelectMode(false)
            return true
        }

        return false
    }

    // 显示学段过滤布局
    private val filterPopup = FilterPopup()
    /**
     * The chosen item's first value becomes the label and its second the stored level, then the
     * list is filtered with the unchanged subject. The arrow is flipped to 180 degrees while the
     * popup is up, and the closing lambda puts it back to 0.
     */
    private fun showLevelFilter() {
        filterPopup.showLevelFilterPopup(
            context,
            llLevelFilter,
            object : OnFilterItemClickListener<Pair<String, Int>> {
                override fun onClicked(data: Pair<String, Int>, position: Int) {
                    level = data.second
                    tvLevelFilterText?.text = data.first
                    mViewModel.filter(level, subject)
                }
            },
            {
                resetLevelArrow()
            }
        )
        ivLevelFilterArrow?.rotation = 180f
    }

    // 显示学科过滤布局
    private fun showSubjectFilter() {
        filterPopup.showSubjectFilterPopup(
            context,
            llSubjectFilter,
            object : OnFilterItemClickListener<Pair<String, String>> {
                override fun onClicked(data: Pair<String, String>, position: Int) {
                    subject = data.second
                    tvSubjectFilterText?.text = data.first
                    mViewModel.filter(level, subject)
                }
            },
            {
                resetSubjectArrow()
            }
        )
        ivSubjectFilterArrow?.rotation = 180f
    }

    private fun openAddNorleMex() {
        PermissionUtil.showCameraPermissionDialog(
            lifecycleActivity,
            object : PermissionListener {
                override fun onPermissionResult(
                    grantedPermissions: MutableList<String>?,
                    deniedPermissions: MutableList<String>?
                ) {
                    ToastUtil.show("使用该功能需要相机权限~")
                }

                override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                    ScanCameraBaseActivity.open(
                        "拍错题",
                        "WRONG_QUESTION",
                        "WRONG_QUESTION",
                        "拍错题",
                        "WRONG_QUESTION".lowercase(Locale.ROOT),
                        "wrongnotes"
                    )
                }
            }
        )
        // The click event is sent right after the permission dialog is requested, whatever the
        // permission outcome turns out to be.
        ServiceLocator.getEventTracker().sendEvent(
            WlbEvent.Builder("click")
                .action("add")
                .page("wrongnotes")
                .build()
        )
    }

    private fun showMainNavigation() {
        (lifecycleActivity as? MainActivity)?.showTabs()
    }

    /**
     * Checks run in order: nothing selected shows a prompt, more than 20 selected shows a limit
     * message, so 21 ids are rejected and 20 are accepted. Only then are the selected ids mapped
     * to file paths and the paper screen launched.
     */
    private fun generatePaper() {
        val selectedIds = mAdapter.getSelectedIds()
        if (selectedIds.isEmpty()) {
            ToastUtil.show("请选择错题")
            return
        }

        if (selectedIds.size > 20) {
            ToastUtil.show( "最多只能选择20道错题")
            return
        }

        val activity = lifecycleActivity ?: return
        // The loading dialog is dismissed straight after the launch call returns, so it covers
        // only the time spent collecting file paths.
        val loadingDialog = LoadingDialog.show2(activity)
        GeneratePaperActivity.launch(mViewModel.collectResFilePaths(selectedIds))
        loadingDialog?.dismiss()
    }

    /**
     * The two branches toggle complementary views: entering selection hides the add button, the
     * generate entry, the placeholder and the main tabs, and shows the exit, select-all and bottom
     * bar; leaving reverses each one.
     */
    private fun setSelectMode(selectMode: Boolean) {
        mAdapter.setSelectionMode(selectMode)

        if (selectMode) {
            ivAdd?.visibility = View.GONE
            tvGeneratePaper?.visibility = View.GONE
            tvExitSelect?.visibility = View.VISIBLE
            tvSelectAll?.visibility = View.VISIBLE
            ivSelectAll?.visibility = View.VISIBLE
            flBottomOperator?.visibility = View.VISIBLE
            flPlaceholder?.visibility = View.GONE

            hideMainNavigation()
        } else {
            ivAdd?.visibility = View.VISIBLE
            tvGeneratePaper?.visibility = View.VISIBLE
            tvExitSelect?.visibility = View.GONE
            tvSelectAll?.visibility = View.GONE
            ivSelectAll?.visibility = View.GONE
            flBottomOperator?.visibility = View.GONE
            flPlaceholder?.visibility = View.VISIBLE

            showMainNavigation()
        }

        // In both directions the select-all icon is cleared and confirm is disabled; they change
        // again only when onSelectedChanged reports a count above zero.
        ivSelectAll?.isSelected = false
        tvConfirmGenerate?.isEnabled = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_level_filter -> {
                showLevelFilter()
            }
            R.id.ll_subject_filter -> {
                showSubjectFilter()
            }
            R.id.iv_add -> {
                openAddNorleMex()
            }
            R.id.tv_generate_paper -> {
                setSelectMode(true)
                ServiceLocator.getEventTracker().sendEvent(
                    WlbEvent.Builder("click")
                        .action("reset")
                        .page("wrongnotes")
                        .build()
                )
            }
            R.id.tv_exit_select -> setSelectMode(false)
            R.id.tv_select_all,
            R.id.iv_select_all -> {
                // Toggles: when every item is already selected this deselects all, otherwise it
                // selects all.
                mAdapter.selectAll(!mAdapter.isAllSelected())
            }
            R.id.tv_confirm_generate -> {
                // A tap that ClickGuard flags as too soon is dropped, so one burst of taps cannot
                // launch the paper screen twice.
                if (ClickGuard.isFastClick()) {
                    return 
                }
                generatePaper()
            }
        }
    }

    override fun onClickedDelete(bean: NorleMexBean) {
        mViewModel.delete(bean)
    }

    /**
     * The factory's create builds a new view model directly, without a ViewModelStore, so each
     * onCreate gets its own instance. The initial query starts before the observer is attached;
     * results arrive through notesLiveData and replace the adapter data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy so the sync subscription spans the
        // fragment's whole lifetime.
        EventBusHelper.register(this)

        mViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(AppContextHolder.getApplication())
                .create(WrongNotesViewModel::class.java)

        mViewModel.queryAll()
        mViewModel.notesLiveData.observe(this) { notes ->
            mAdapter.setNewData(notes)
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onReceivedSyncRemoteEvent(event: SyncRemoteEvent?) {
        // Null events and statuses other than START and COMPLETED are ignored.
        if (event == null) {
            return
        }

        when (event.status) {
            SyncStatus.START -> {
                // Shows the sync indicator for the duration of the remote sync.
                setSyncProgressVisible(true)
            }
            // When sync finishes the progress view is hidden and the list is reloaded with the
            // current filters.
            SyncStatus.COMPLETED -> {
                setSyncProgressVisible(false)
                mViewModel.queryAllAndFilter(level, subject)
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume with the current filters, so returning from the camera or the
        // paper screen refreshes the list.
        mViewModel.queryAllAndFilter(level, subject)
    }

    /**
     * With count 3 the confirm label gets "（3）" appended and the button is enabled; with 0 it
     * shows the bare label and is disabled. The select-all icon follows the adapter's selected
     * flag.
     */
    override fun onSelectedChanged(count: Int, selected: Boolean) {
        ivSelectAll?.isSelected = selected

        tvConfirmGenerate?.run {
            val enable: Boolean
            if (count > 0) {
                text = "确认并生成（$count）"
                enable = true
            } else {
                text = "确认并生成"
                enable = false
            }
            isEnabled = enable
        }
    }

    /**
     * Unlike the other reloads, this calls queryAll and does not pass the level or subject.
     */
    fun refresh() {
        mViewModel.queryAll()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The initialization check is needed because this can be called before onCreate has
        // created the view model.
        if (isVisibleToUser && ::mViewModel.isInitialized) {
            mViewModel.queryAllAndFilter(level, subject)
        }
    }
}
