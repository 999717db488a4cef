/*
 * Drives the user profile page: it lazily binds the views of fragment_user, shows or hides its
 * entries, and routes taps on them to a MinePresenter. The fragment implements IUserView, so the
 * presenter pushes results back through the show and hide callbacks, such as the user name, photo,
 * info tile, sync entry and loading dialog. The presenter is attached in onCreate and detached in
 * onDestroy, and invited tasks are reloaded on every resume. Subclasses can extend the page
 * through the open bindClickListeners and onOtherClick, and by overriding the callbacks that are
 * left empty here.
 */
package com.smart.scan.homepage.user.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.bootstrap.AppContextHolder
import app.home.cache.HomeInfoCache
import app.loading.LoadingDialog
import com.lib.account.data.UserInfoData
import com.lib.base.ui.fragment.BaseFragment
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.fitStatusBarHeight
import com.lib.base.util.ktx.setVisible
import com.lib.bizcommon.ui.dialog.TwoButtonDialog
import com.smart.scan.R
import com.smart.scan.api.bean.BeInvitedTaskProgressData
import com.smart.scan.homepage.home.bean.BannersInfoEntity
import com.smart.scan.homepage.test.TestHelperActivity
import com.smart.scan.upgrade.UpgradeSdkHelper
import feedback.FeedbackHelper
import mine.MinePresenter
import util.ClickGuard
import utils.SystemUtils
import imageloader.ImageLoader

/**
 * One instance serves as the single OnClickListener for every bound entry, so onClick tells the
 * sources apart by view id.
 */
open class BaseUserFragment : BaseFragment(), IUserView, View.OnClickListener {

    /**
     * Holds the dialog returned by LoadingDialog.show2 so that a later showHideLoading(false) can
     * dismiss it; it is null until loading is first shown.
     */
    @JvmField
    var loadingDialog: LoadingDialog? = null
    /**
     * Created together with the fragment; it is attached to this view in onCreate and detached in
     * onDestroy.
     */
    @JvmField
    val presenter = MinePresenter()
    /**
     * Each Lazy looks up its id on the first read of value and keeps that result, and because the
     * result is nullable every caller uses safe calls.
     */
    @JvmField
    val placeholderField: Lazy<View?> = bindView(this, R.id.placeholder)
    @JvmField
    val userNameField: Lazy<TextView?> = bindView(this, R.id.tv_user_name)
    @JvmField
    val userPhotoField: Lazy<ImageView?> = bindView(this, R.id.iv_user_photo)
    @JvmField
    val feedbackField: Lazy<ViewGroup?> = bindView(this, R.id.rl_feedback)
    @JvmField
    val useRemindField: Lazy<ViewGroup?> = bindView(this, R.id.rl_use_remind)
    @JvmField
    val customerServiceField: Lazy<ViewGroup?> = bindView(this, R.id.rl_customer_service)
    @JvmField
    val settingField: Lazy<ViewGroup?> = bindView(this, R.id.rl_setting)
    @JvmField
    val upgradeField: Lazy<ViewGroup?> = bindView(this, R.id.rl_upgrade)
    @JvmField
    val syncRemoteField: Lazy<ViewGroup?> = bindView(this, R.id.rl_sync_remote)
    @JvmField
    val toolsEntranceField: Lazy<ViewGroup?> = bindView(this, R.id.rl_tools_entrance)
    @JvmField
    val callCenterIconField: Lazy<ImageView?> = bindView(this, R.id.iv_call_center)
    @JvmField
    val callCenterTextField: Lazy<TextView?> = bindView(this, R.id.tv_call_center)
    @JvmField
    val vipLabelField: Lazy<ImageView?> = bindView(this, R.id.iv_vip_label)
    /**
     * Typed as a plain View because showUserInfo fills it either as an ImageView or as a TextView,
     * depending on its runtime type.
     */
    @JvmField
    val infoTileField: Lazy<View?> = bindView(this, R.id.iv_info_tile)
    @JvmField
    val infoTimeField: Lazy<TextView?> = bindView(this, R.id.tv_info_time)
    @JvmField
    val infoButtonField: Lazy<ImageView?> = bindView(this, R.id.iv_info_button)
    /**
     * These getters only unwrap the Lazy fields, so a view that was not found yields null and the
     * caller's safe call skips it.
     */
    fun getInfoTileView(): View? {
        return infoTileField.value
    }

    fun getPlaceholderView(): View? {
        return placeholderField.value
    }

    fun getCallCenterIcon(): ImageView? {
        return callCenterIconField.value
    }

    fun getInfoButtonIcon(): ImageView? {
        return infoButtonField.value
    }

    fun getUserPhotoView(): ImageView? {
        return userPhotoField.value
    }

    fun getVipLabelIcon(): ImageView? {
        return vipLabelField.value
    }

    fun getCustomerServiceLayout(): ViewGroup? {
        return customerServiceField.value
    }

    fun getSettingLayout(): ViewGroup? {
        return settingField.value
    }

    fun getFeedbackLayout(): ViewGroup? {
        return feedbackField.value
    }

    fun getSyncRemoteLayout(): ViewGroup? {
        return syncRemoteField.value
    }

    fun getToolsEntranceLayout(): ViewGroup? {
        return toolsEntranceField.value
    }

    fun getUseRemindLayout(): ViewGroup? {
        return useRemindField.value
    }

    fun getUpgradeLayout(): ViewGroup? {
        return upgradeField.value
    }

    fun getCallCenterText(): TextView? {
        return callCenterTextField.value
    }

    fun getUserNameView(): TextView? {
        return userNameField.value
    }

    fun getInfoTimeView(): TextView? {
        return infoTimeField.value
    }
    /**
     * Supplies the layout whose ids are bound by the fields above.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_user
    }

    /**
     * Entry visibility is set before the listeners are bound; the sync entry is not handled here
     * but through presenter.refreshSyncState.
     */
    override fun updateViews() {
        // 页面有效时调整顶部占位视图
        if (SystemUtils.isActivityValid(lifecycleActivity)) {
            // The placeholder is resized to the status bar height only while the activity is still
            // valid.
            getPlaceholderView()?.let { fitStatusBarHeight(it) }
        }

        // 刷新个人中心信息
        presenter.refreshAll()

        // The notice is read once; for example, a null notice or one of only spaces makes
        // isNullOrBlank true, which hides the use-remind entry.
        val notice = HomeInfoCache.getNotice()

        // 控制【使用提醒】入口的显隐（公告为空时隐藏）
        getUseRemindLayout()?.let { layout -> setVisible(layout, !notice.isNullOrBlank()) }

        // 控制【意见反馈】入口的显隐（配置缺失时隐藏）
        getFeedbackLayout()?.let { layout -> setVisible(layout, !FeedbackHelper.isConfigMissing()) }

        // 控制【检查更新】入口的显隐
        getUpgradeLayout()?.let { layout -> setVisible(layout, !UpgradeSdkHelper.isAppKeyEmpty()) }

        // 隐藏【工具入口】
        getToolsEntranceLayout()?.let { layout -> setVisible(layout, false) }
        // 统一绑定上面这些可点击元素的点击事件
        bindClickListeners()

        // 刷新云同步入口显隐
        presenter.refreshSyncState()
    }

    /**
     * Receives clicks whose id matches no branch in onClick; it does nothing here, so subclasses
     * can handle their own views.
     */
    open fun onOtherClick(v: View) {

    }

    // 统一绑定点击事件
    open fun bindClickListeners() {
        // Because bindClickListeners is open, an override that does not call super leaves these
        // views without a listener.
        getUserNameView()?.setOnClickListener(this)
        getUserPhotoView()?.setOnClickListener(this)
        getFeedbackLayout()?.setOnClickListener(this)
        getUseRemindLayout()?.setOnClickListener(this)
        getCustomerServiceLayout()?.setOnClickListener(this)
        getSettingLayout()?.setOnClickListener(this)
        getUpgradeLayout()?.setOnClickListener(this)
        getSyncRemoteLayout()?.setOnClickListener(this)
        getToolsEntranceLayout()?.setOnClickListener(this)
        getCallCenterIcon()?.setOnClickListener(this)
        getCallCenterText()?.setOnClickListener(this)
    }

    fun getFragmentPresenter(): MinePresenter {
        return presenter
    }

    /**
     * Closing the dialog is the only action taken on cancel; no data is loaded.
     */
    private fun onUploadCancelled(dialog: TwoButtonDialog) {
        dialog.dismiss()
    }

    /**
     * The fragment is passed in from the listener lambda, and the dialog is dismissed before the
     * remote load starts.
     */
    private fun onUploadConfirmed(
        fragment: BaseUserFragment,
        dialog: TwoButtonDialog,
    ) {
        dialog.dismiss()
        fragment.presenter.loadRemoteData()
    }

    fun showUploadConfirmDialog() {
        // Built on lifecycleActivity; only the positive button leads on to
        // presenter.loadRemoteData.
        TwoButtonDialog.create(lifecycleActivity)
            .setTitleText("温馨提示")
            .setContent("将本地使用记录上传至云账号\n将消耗流量，请确认")
            .setContentCentered(true)
            .setNegativeText("取消")
            .setPositiveText("确定")
            .setNegativeListener { dialog ->
                onUploadCancelled(dialog)
            }
            .setPositiveListener { dialog ->
                onUploadConfirmed(this@BaseUserFragment, dialog)
            }
            .show()
    }

    /**
     * This IUserView callback, like the other empty ones below, has no effect in this class.
     */
    override fun hideBeInvitedTaskProgressView() {

    }

    override fun hideInputInviteCode() {

    }

    override fun hideOrShowWithdrawLink(needShow: Boolean) {
    }

    override fun onClick(v: View?) {
        // A null view is ignored, and ClickGuard.isFastClick drops rapid repeat taps before any
        // action is dispatched.
        if (v == null) {
            return
        }
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v.id) {
            // The icon and the text form one target, and the user photo and name likewise share
            // the login action.
            R.id.iv_call_center, R.id.tv_call_center -> {
                presenter.openCustomerIcon()
            }

            R.id.iv_user_photo, R.id.tv_user_name -> {
                presenter.onLoginClick()
            }

            R.id.rl_customer_service -> {
                presenter.showCustomerService(lifecycleActivity)
            }

            R.id.rl_feedback -> {
                presenter.onFeedbackClick()
            }

            R.id.rl_setting -> {
                presenter.openSetting()
            }

            R.id.rl_use_remind -> {
                presenter.showUseRemind(lifecycleActivity)
            }

            R.id.rl_upgrade -> {
                presenter.onUpgradeClick()
            }

            R.id.rl_sync_remote -> {
                showUploadConfirmDialog()
            }

            // The tools entrance is hidden in updateViews, but a tap on it still opens
            // TestHelperActivity if the view is made visible.
            R.id.rl_tools_entrance -> {
                TestHelperActivity.start()
            }
            else -> {
                onOtherClick(v)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching right after super.onCreate lets the presenter call the view methods for the
        // rest of the lifecycle; detaching in onDestroy happens before super.onDestroy.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the invited-task data is reloaded each time the page comes back
        // to the front.
        presenter.loadBeInvitedTasks()
    }

    override fun showBanners(bannerInfoEntities: MutableList<BannersInfoEntity>?) {

    }

    override fun showBeInvitedTaskProgressView(data: BeInvitedTaskProgressData?) {

    }

    override fun showDefaultPhoto() {
        getUserPhotoView()?.setImageResource(R.drawable.user_photo_default)
    }

    /**
     * Showing assigns the new dialog to loadingDialog, and hiding dismisses whatever dialog that
     * field currently holds.
     */
    override fun showHideLoading(isShow: Boolean) {
        if (isShow) {
            loadingDialog = LoadingDialog.show2(lifecycleActivity)
        } else {
            loadingDialog?.dismiss()
        }
    }

    override fun showOrHideSyncView(needPush: Boolean?) {
        // needPush is nullable; both null and false fall through to GONE, so only an explicit true
        // shows the sync entry.
        if (needPush == true) {
            getSyncRemoteLayout()?.visibility = View.VISIBLE
        } else {
            getSyncRemoteLayout()?.visibility = View.GONE
        }
    }

    override fun showUserInfo(
        resId: Int,
        title: String,
        time: String,
        iconRes: Int
    ) {
        // Only one of resId and title is used: an ImageView tile gets the image, a TextView tile
        // gets the text, and any other view type gets neither.
        if (getInfoTileView() is ImageView) {
            getInfoTileView()?.let { (it as ImageView).setImageResource(resId) }
        } else if (getInfoTileView() is TextView) {
            getInfoTileView()?.let { (it as TextView).text = title }
        }

        getInfoTimeView()?.text = time

        getInfoButtonIcon()?.setImageResource(iconRes)
    }

    override fun showUserName(userName: String?) {
        getUserNameView()?.text = userName
    }

    override fun showUserPhoto(userPhotoUrl: String?) {
        // The same default drawable is passed for both image arguments, and the photo view may be
        // null when it was not found.
        ImageLoader.loadImage(
            AppContextHolder.getContext(),
            getUserPhotoView(),
            userPhotoUrl,
            R.drawable.user_photo_default,
            R.drawable.user_photo_default,
            false
        )
    }

    override fun showVipLabel(showEdition: Boolean) {
        // showEdition decides directly whether the VIP label is visible.
        getVipLabelIcon()?.let { setVisible(it, showEdition) }
    }

    override fun updateInvite(data: UserInfoData?) {

    }
}
