/*
 * Wraps the EPermission library for runtime permission requests. Each request helper builds a
 * ServerSource holding the permission group, an optional retention dialog and settings-screen
 * text, then calls checkPermission. checkPermission asks EPermission for the current status.
 * onPermissionChecked reports true at once when every requested permission is already granted;
 * otherwise requestPermissions lays an explanation view over the activity's content FrameLayout
 * and starts the system request. onRequestResult removes that overlay and reports whether the
 * request's group came back denied. Entry points return silently, without calling the callback,
 * when ActivityStateChecker reports the activity invalid.
 */
package com.lib.bizcommon.permisson

import android.Manifest
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import appcontext.ctx
import com.lib.bizcommon.R
import com.galdetix.epermission.EPermission
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback
import com.galdetix.permissionsdk.listener.OnConfirmClickListener
import kotlin.jvm.JvmStatic
import login.model.ServerSource
import toast.ToastUtil
import util.ActivityStateChecker
import util.KeyValueStore
import uiconfig.SettingUIConfig
import permission.callback.PermissionListener

object PermissionUtil {
    /**
     * Type codes are passed through checkPermission to showPermissionView, which maps each one to
     * an icon and an explanation text; any other value shows no overlay.
     */
    const val TYPE_PHONE = 3
    const val TYPE_LOCATION = 4
    const val TYPE_AUDIO = 5

    /**
     * 手机状态权限
     */
    val phonePermissions: Array<String>
        get() = PHONE_PERMISSIONS

    /**
     * Returns the shared private array itself rather than a new one, so a caller writing into it
     * changes every later audio request.
     */
    val audioPermissions: Array<String>
        get() = AUDIO_PERMISSIONS

    /**
     * These KeyValueStore keys default to true, meaning the phone-state prompt has not been
     * offered yet; requestPhoneWhenFirstStart and requestPhoneWhenFuncEntrance set them to false.
     */
    const val KEY_FIRST_START = "p_first_start"
    const val KEY_FUNC_ENTRANCE = "p_func_entrance"
    /**
     * SD卡存储权限
     */
    const val TYPE_STORAGE = 1
    const val TYPE_CAMERA = 2
    val storagePermissions: Array<String>
        get() =  STORAGE_PERMISSIONS
    /**
     * 相机权限
     */
    val cameraPermissions: Array<String>
        get() = CAMERA_PERMISSIONS
    /**
     * 定位权限
     */
    val locationPermissions: Array<String>
        get() = LOCATION_PERMISSIONS

    /**
     * Holds exactly two entries, because requestStoragePermissions reads indexes 0 and 1 directly
     * and a shorter array would throw.
     */
    private val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private val CAMERA_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA
    )
    private val PHONE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )
    private val AUDIO_PERMISSIONS = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )

    private val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * 移除权限说明视图
     * @param activity FragmentActivity
     */
    fun removePermissionView(activity: FragmentActivity?) {
        if (ActivityStateChecker.isInvalid(activity)) {
            return
        }

        val window = activity?.window ?: return
        val decorView = window.decorView ?: return

        val rootView = decorView.findViewById<View>(android.R.id.content)
        // Only a FrameLayout content root is handled, the same check showPermissionView makes
        // before adding, so removal looks exactly where an add could have happened.
        val rootLayout = if (rootView is FrameLayout) rootView else null
        if (rootLayout == null) {
            return
        }

        // findViewById returns the first match only, so if two views with this id are present, one
        // call removes just one of them.
        val permissionView = rootLayout.findViewById<View>(R.id.fl_permission_add_view)
        if (permissionView == null) {
            return
        }

        rootLayout.removeView(permissionView)
    }

    /**
     * 申请某项权限的公共方法
     *
     * @param activity activity
     * @param request  ServerSource 需要申请的权限
     * @param type     权限类型
     * @param callback 权限动作结果回调
     */
    fun checkPermission(
        activity: FragmentActivity?,
        request: ServerSource?,
        callback: (Boolean) -> Unit,
        type: Int
    ) {
        // An invalid activity or a null request ends here without invoking callback, so a caller
        // waiting on it never gets an answer.
        if (ActivityStateChecker.isInvalid(activity)) {
            return
        }

        if (request == null) {
            return
        }

        // The wrapper carries request, callback and type into onPermissionChecked, which decides
        // between reporting success at once and running requestPermissions.
        val callBackWrapper = IPermissionCheckCallback { granted, denied ->
            onPermissionChecked(
                request, callback,  activity,
                type,
                granted,
                denied
            )
        }

        // Only the status check happens here; no overlay or system prompt appears unless
        // onPermissionChecked finds a permission missing.
        EPermission.checkPermission(activity, callBackWrapper, *request.pmsGroup)
    }

    /**
     * 申请权限
     * @param activity activity
     * @param request  ServerSource 需要申请的权限
     * @param callback 权限申请结果回调
     * @param type     权限类型
     */
    fun requestPermissions(
        activity: FragmentActivity?,
        request: ServerSource?,
        callback: (Boolean) -> Unit,
        type: Int
    ) {
        // The overlay added below is taken off in onRequestResult, or by the retention dialog
        // button handlers, which also call removePermissionView.
        if (ActivityStateChecker.isInvalid(activity)) {
            return
        }

        if (request == null) {
            return
        }

        // 添加权限说明视图
        showPermissionView(activity, type)

        // 获取权限
        EPermission.requestPermission(
            activity,
            { permissionGroups, deniedPermissionGroups, neverAsk ->
                onRequestResult(
                    activity,
                    request,
                    callback,
                    permissionGroups,
                    deniedPermissionGroups,
                    neverAsk
                )
            },
            request
        )
    }

    @JvmStatic fun requestLocationPermission(callback: (Boolean) -> Unit) {
        EPermission.runtime(ctx(), locationPermissions).OooO00o(
            object : PermissionListener {
                override fun onPermissionResult(
                    permissions: MutableList<String>?,
                    grantResults: MutableList<String>?
                ) {
                    callback.invoke(false)
                }

                override fun onPermissionDenied(deniedPermissionGroups: MutableList<String>?) {
                    callback.invoke(true)
                }
            }
        )
    }

    @JvmStatic fun requestCameraPermission(callback: (Boolean) -> Unit) {
        EPermission.runtime(ctx(), cameraPermissions).OooO00o(
            object : PermissionListener {
                override fun onPermissionResult(
                    permissions: MutableList<String>?,
                    grantResults: MutableList<String>?
                ) {
                    callback.invoke(false)
                }

                override fun onPermissionDenied(deniedPermissionGroups: MutableList<String>?) {
                    callback.invoke(true)
                }
            }
        )
    }

    /**
     * This shortcut uses showRetention false, so no retention dialog is attached and secure and
     * cached are both false.
     */
    @JvmStatic fun requestCamera(activity: FragmentActivity?, callback: (Boolean) -> Unit) {
        requestCameraWithDialog(activity, false, callback)
    }

    /**
     * Builds a camera ServerSource. With showRetention true, it sets secure and cached and
     * attaches a CustomPermissionWarningDialog as handler. The settings-screen text in parser is
     * attached either way. The result reaches callback through checkPermission.
     */
    @JvmStatic fun requestCameraWithDialog(
        activity: FragmentActivity?,
        showRetention: Boolean,
        callback: (Boolean) -> Unit
    ) {
        if (activity == null) {
            return
        }

        if (ActivityStateChecker.isInvalid(activity)) {
            return
        }

        //请求打开相机权限
        val request = ServerSource()
        request.pmsGroup = cameraPermissions
        request.secure = showRetention
        request.cached = showRetention

        // appName holds the placeholder string, not the application name; replaceAppName swaps
        // that placeholder for R.string.app_name.
        val appName = ctx().getString(R.string.permission_appname_holder)

        if(showRetention) {
            val data = SettingUIConfig()
            data.title =
                ctx().getString(R.string.permission_camera_retention_subtitle)
            data.content = replaceAppName(
                ctx().getString(R.string.permission_camera_retention_content),
                appName
            )
            data.icon = ContextCompat.getDrawable(activity, R.drawable.bg_permission_camera)

            val customWarning = CustomPermissionWarningDialog()
            customWarning.setWarningData(data)
            // This inline listener works like AudioPermissionClickListener, except that here the
            // overlay is removed before callback(false) instead of after it.
            customWarning.setOnConfirmClickListener(object : OnConfirmClickListener {
                override fun onNegativeClick(view: View) {
                    if (!ActivityStateChecker.isInvalid(activity) && customWarning.isShowing) {
                        customWarning.dismissAllowingStateLoss()
                    }
                    removePermissionView(activity)
                    callback.invoke(false)
                }

                override fun onPositiveClick(view: View) {
                    removePermissionView(activity)
                }
            })

            data.dialog = customWarning
            request.handler = data
        }

        val setting = SettingUIConfig()
        setting.title = ctx().getString(R.string.permission_title)
        setting.subtitle = replaceAppName(
            ctx().getString(R.string.permission_camera_setting_subtitle),
            appName
        )
        setting.content = replaceAppName(
            ctx().getString(R.string.permission_camera_setting_content),
            appName
        )
        request.parser = setting

        checkPermission(activity, request, callback, TYPE_CAMERA)
    }

    fun requestAudioWithDialog(activity: FragmentActivity?, showRetention: Boolean, callback: (Boolean) -> Unit) {
        if (ActivityStateChecker.isInvalid(activity)) {
            return
        }

        //请求打开麦克风权限
        val request = ServerSource()
        request.pmsGroup = audioPermissions
        // Unlike the camera path, secure is true even without the retention dialog; only cached
        // follows showRetention.
        request.secure = true
        request.cached = showRetention

        val appName = ctx().getString(R.string.permission_appname_holder)

        if(showRetention) {
            val data = SettingUIConfig()
            data.title =
                ctx().getString(R.string.permission_audio_retention_subtitle)
            data.content = replaceAppName(
                ctx().getString(R.string.permission_audio_retention_content),
                appName
            )
            data.icon = activity?.resources?.getDrawable(R.drawable.bg_permission_audio)

            val customWarning = CustomPermissionWarningDialog()
            customWarning.setWarningData(data)
            customWarning.setOnConfirmClickListener(AudioPermissionClickListener(activity, customWarning,callback))

            data.dialog = customWarning
            request.handler = data
        }

        val setting = SettingUIConfig()
        setting.title = ctx().getString(R.string.permission_title)
        setting.subtitle = replaceAppName(
            ctx().getString(R.string.permission_audio_setting_subtitle),
            appName
        )
        setting.content = replaceAppName(
            ctx().getString(R.string.permission_audio_setting_content),
            appName
        )
        request.parser = setting

        checkPermission(activity, request, callback, TYPE_AUDIO)
    }

    fun requestAudio(activity: FragmentActivity?, callback: (Boolean) -> Unit) {
        requestAudioWithDialog(activity, false, callback)
    }

    /**
     * Audio is requested only after camera is granted. Any denial shows a toast and callback is
     * never invoked, so callback runs only when both permissions are granted.
     */
    fun requestCameraAndRecord(activity: FragmentActivity?, callback: () -> Unit) {
        if (ActivityStateChecker.isInvalid(activity)) {
            return
        }

        requestCamera(activity) { cameraSuccess: Boolean ->
            if (cameraSuccess) {
                requestAudio(activity) { audioSuccess: Boolean ->
                    if (audioSuccess) {
                        callback.invoke()
                    } else {
                        ToastUtil.show("使用该功能需要录音权限！")
                    }
                }
            } else {
                ToastUtil.show("使用该功能需要相机权限！")
            }
        }
    }

    /**
     * 首次启动时申请一次手机状态权限
     *
     * @param activity
     */
    fun requestPhoneWhenFirstStart(activity: FragmentActivity?, callback: (() -> Unit)?) {
        // The flag is cleared before requestPhone runs, so the prompt is offered at most once. If
        // requestPhone returns early on an invalid activity, the prompt is still used up and
        // callback is not invoked. The granted result is ignored.
        if (KeyValueStore.getBoolean(KEY_FIRST_START, true)) {
            KeyValueStore.putBoolean(KEY_FIRST_START, false)
            requestPhone(activity) { callback?.invoke() }
        } else {
            callback?.invoke()
        }
    }

    /**
     * 首次进入功能时申请一次手机状态权限
     *
     * @param activity
     */
    @JvmStatic fun requestPhoneWhenFuncEntrance(activity: FragmentActivity?, callback: (() -> Unit)?) {
        // Same once-only rule as requestPhoneWhenFirstStart, but tracked under its own key, so the
        // two prompts are counted independently.
        if (KeyValueStore.getBoolean(KEY_FUNC_ENTRANCE, true)) {
            KeyValueStore.putBoolean(KEY_FUNC_ENTRANCE, false)
            requestPhone(activity) { callback?.invoke() }
        } else {
            callback?.invoke()
        }
    }

    fun requestPhone(activity: FragmentActivity?, callback: (Boolean) -> Unit) {
        if (ActivityStateChecker.isInvalid(activity)) {
            return
        }

        //请求手机状态权限
        val request = ServerSource()
        // Only the first entry of phonePermissions, READ_PHONE_STATE, is requested. No handler or
        // parser is set, so no retention dialog or settings text travels with it.
        request.pmsGroup = arrayOf(phonePermissions[0])
        request.secure = true
        request.cached = false
        checkPermission(activity, request, callback, TYPE_PHONE)
    }

    /**
     * Turns the Boolean result into a grant-only callback: a denial shows a toast and callback is
     * not invoked.
     */
    fun requestStorage(activity: FragmentActivity?, callback: () -> Unit) {
        requestStoragePermissions(activity) { b: Boolean ->
            if (b) {
                callback.invoke()
            } else {
                ToastUtil.show("使用该功能需要存储权限~")
            }
        }
    }

    /**
     * 请求定位权限
     *
     * @param activity
     * @param callback
     */
    fun requestLocation(activity: FragmentActivity?, callback: (Boolean) -> Unit) {
        if (ActivityStateChecker.isInvalid(activity)) {
            return
        }

        //请求打开定位权限
        val request = ServerSource()
        request.pmsGroup = locationPermissions
        request.secure = true
        request.cached = true

        val appName = ctx().getString(R.string.permission_appname_holder)
        // Unlike camera and audio, the retention dialog is always attached here, with secure and
        // cached both true.
        val data = SettingUIConfig()
        data.title =
            ctx().getString(R.string.permission_location_retention_subtitle)
        data.content = replaceAppName(
            ctx().getString(R.string.permission_location_retention_content),
            appName
        )
        data.icon = activity?.resources?.getDrawable(R.drawable.bg_permission_location)

        val customWarning = CustomPermissionWarningDialog()
        customWarning.setWarningData(data)
        customWarning.setOnConfirmClickListener(LocationPermissionClickListener(activity, customWarning,callback))

        data.dialog = customWarning
        request.handler = data

        val setting = SettingUIConfig()
        setting.title = ctx().getString(R.string.permission_title)
        setting.subtitle = replaceAppName(
            ctx().getString(R.string.permission_location_setting_subtitle),
            appName
        )
        setting.content = replaceAppName(
            ctx().getString(R.string.permission_location_setting_content),
            appName
        )
        request.parser = setting

        checkPermission(activity, request, callback, TYPE_LOCATION)
    }

    /**
     * Storage is requested first, then camera through requestCamera with no retention dialog.
     * Either denial shows its own toast and stops the chain, so callback needs both grants.
     */
    fun requestStorageAndCamera(activity: FragmentActivity?, callback: () -> Unit) {
        if (ActivityStateChecker.isInvalid(activity)) {
            return
        }

        requestStoragePermissions(activity) { storageSuccess: Boolean ->
            if (storageSuccess) {
                requestCamera(activity) { cameraSuccess: Boolean ->
                    if (cameraSuccess) {
                        callback.invoke()
                    } else {
                        ToastUtil.show("使用该功能需要相机权限！")
                    }
                }
            } else {
                ToastUtil.show("使用该功能需要存储权限！")
            }
        }
    }

    fun requestStoragePermissions(activity: FragmentActivity?, callback: (Boolean) -> Unit) {
        if (ActivityStateChecker.isInvalid(activity)) {
            return
        }
        val request = ServerSource()
        // Both storage permissions are requested together. The result is true only if all are
        // already granted, or if the request result does not list this group as denied.
        request.pmsGroup = arrayOf(storagePermissions[0], storagePermissions[1])
        request.secure = true
        request.cached = false
        checkPermission(activity, request, callback, TYPE_STORAGE)
    }

    /** Result of a storage request, with the permissions it covered. */
    interface PermissionCallback {
        fun onPermissionGranted(permissions: List<String>)
        fun onPermissionDenied(denied: List<String>)
    }

    fun requestStoragePermissions(activity: FragmentActivity?, callback: PermissionCallback) {
        // Both branches receive the full storage list rather than the permissions actually granted
        // or denied, because the Boolean result carries no detail.
        requestStoragePermissions(activity) { granted ->
            val permissions = storagePermissions.toList()
            if (granted) callback.onPermissionGranted(permissions) else callback.onPermissionDenied(permissions)
        }
    }

    private fun onPermissionChecked(
        request: ServerSource,
        callback: (Boolean) -> Unit,
        activity: FragmentActivity?,
        type: Int,
        granted: Array<String>,
        denied: Array<String>?
    ) {
        // needRequest stays true only when every entry of pmsGroup appears in granted, meaning
        // nothing needs requesting. Example: pmsGroup [CAMERA] with granted [] sets it false and
        // leads to requestPermissions; a null pmsGroup leaves it true and reports success.
        val grantedList = granted.toMutableList()
        var needRequest = true
        if (request.pmsGroup != null) {
            for (url in request.pmsGroup) {
                if (!grantedList.contains(url)) {
                    needRequest = false
                    break
                }
            }
        }
        if (needRequest) {
            callback.invoke(true)
        } else {
            // At least one permission is missing, so the overlay and system request run; the final
            // answer comes from onRequestResult, not from this check.
            requestPermissions(
                activity,
                request,
                callback,
                type
            )
        }
    }

    // 在内容区上方显示所申请权限的用途说明
    fun showPermissionView(activity: FragmentActivity?, type: Int) {
        // Uses the same guard sequence as removePermissionView. An activity without a FrameLayout
        // content root gets no overlay, but requestPermissions still goes on to the system
        // request.
        if (ActivityStateChecker.isInvalid(activity)) {
            return
        }

        val window = activity?.window ?: return
        val decorView = window.decorView ?: return

        val rootView = decorView.findViewById<View>(android.R.id.content)
        val rootLayout = if (rootView is FrameLayout) rootView else null
        if (rootLayout == null) {
            return
        }

        // add stays 0 and title stays null for any type outside 1 to 5, for example 6, which makes
        // the guard below return with no overlay.
        var title: CharSequence? = null
        var transText: CharSequence? = null
        var add = 0

        when (type) {
            TYPE_STORAGE -> {
                add = R.drawable.pms_icon_storage
                title = "我们将申请存储权限"
                transText = "对您已经进行操作过的文件进行保存，方便您后续的结果回看，且能够让您保存文件至相册"
            }

            TYPE_CAMERA -> {
                add = R.drawable.pms_icon_camera
                title = "我们将申请相机权限"
                transText = "您将使用相机对文件进行拍摄，以达成您需要的功能目的"
            }

            TYPE_PHONE -> {
                add = R.drawable.pms_icon_phone
                title = "我们将申请设备权限"
                transText = "对您的设备进行确认，以确认您的会员身份信息"
            }

            TYPE_LOCATION -> {
                add = R.drawable.pms_icon_location
                title = "我们将申请定位权限"
                transText = "为了能精准定位您的位置"
            }

            TYPE_AUDIO -> {
                add = R.drawable.pms_icon_audio
                title = "我们将申请麦克风权限"
                transText = "需要开放麦克风权限，更好的提供录音等功能服务"
            }
        }

        if (add == 0 || title == null || transText == null) {
            return
        }

        // rootLayout is passed only to build layout parameters; addView below attaches the view
        // with MATCH_PARENT and adds it last, so FrameLayout draws it over the whole existing
        // content.
        val addView = LayoutInflater.from(activity)
            .inflate(
                R.layout.layout_permission_add,
                rootLayout, false
            )

        val ivAdd = addView.findViewById<ImageView>(R.id.iv_add)
        val tvTitle = addView.findViewById<TextView>(R.id.tv_title)
        val tvDesc = addView.findViewById<TextView>(R.id.tv_desc)

        ivAdd.setImageResource(add)
        tvTitle.text = title
        tvDesc.text = transText

        rootLayout.addView(addView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun onRequestResult(
        activity: FragmentActivity?,
        request: ServerSource,
        callback: (Boolean) -> Unit,
        permissionGroups: Array<ServerSource>?,
        deniedPermissionGroups: Array<ServerSource>?,
        neverAsk: Boolean
    ) {
        // The overlay is removed first, so it disappears on both grant and denial.
        removePermissionView(activity)

        var deniedFlag = false
        // A denied group counts as this request when it holds the same pmsGroup array, or a
        // non-empty url equal to request.url. Kotlin == on arrays compares references, not
        // contents. No match reports true, so a null or empty denied list means granted.
        if (deniedPermissionGroups != null && deniedPermissionGroups.isNotEmpty()) {
            for (deniedPermission in deniedPermissionGroups) {
                if (deniedPermission.pmsGroup != null && request.pmsGroup == deniedPermission.pmsGroup ||
                    !TextUtils.isEmpty(deniedPermission.url) && deniedPermission.url == request.url
                ) {
                    deniedFlag = true
                    break
                }
            }
        }
        callback.invoke(!deniedFlag)
    }

    // 将文本中的占位符替换为应用名
    fun replaceAppName(originStr: String, replaceHolder: String): String {
        // If either string is empty, originStr is returned untouched. replaceHolder is compiled as
        // a regex, so characters such as '.' act as pattern syntax. Every match is replaced with
        // R.string.app_name, where '$' or a backslash is read as replacement syntax.
        return if (!TextUtils.isEmpty(originStr) && !TextUtils.isEmpty(replaceHolder)) {
            val appName = ctx().getString(R.string.app_name)
            val pattern = replaceHolder.toRegex()

            originStr.replace(pattern, appName)
        } else originStr
    }
}
