/*
 * Hosts a full-screen video player for a URL passed through the router, with a seek bar, play
 * button and back button. navigateToVideo sends the URL as a route parameter. onCreate gets the
 * video service, inflates the layout, injects videoUrl and then hands it to initPlayer. initPlayer
 * creates the controller and a listener that updates the UI from playback events. The activity
 * lifecycle is forwarded to the controller. Every controller call uses a null-safe call, so when
 * no controller was created those calls do nothing.
 */
package com.smart.scan.video

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.util.ktx.findViewLazy
import com.lib.service_video.IVideoController
import com.lib.service_video.IVideoListener
import com.lib.service_video.IVideoService
import com.smart.scan.R
import com.smart.scan.databinding.ActivityVideoBinding
import com.smart.scan.route.Router
import app.bootstrap.AppContextHolder
import util.NetworkUtils
import util.StatusBarUtil
import toast.ToastUtil
import router.ARouterHolder
import java.util.HashMap

@Route(path = "/ar/activity/video", name = "视频页面")
class VideoActivity : ImmersiveActivity() {

    private lateinit var mDataBinding: ActivityVideoBinding
    private var controller: IVideoController? = null

    @JvmField
    @Autowired(name = VIDEO_URL_KEY)
    var videoUrl: String = ""

    private val ivVideoLoading: ImageView by findViewLazy<ImageView>(R.id.iv_video_loading)

    companion object {
        const val VIDEO_URL_KEY = "videoUrl"

        @JvmStatic
        fun navigateToVideo(videoUrl: String?) {
            // Without a network it shows a toast and returns before routing, so the page is never
            // opened.
            if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                ToastUtil.showToast("请检查网络后重试")
                return
            }
            val params = HashMap<String, String>().apply { put(VIDEO_URL_KEY, videoUrl.orEmpty()) }
            Router.navigate("/ar/activity/video", params)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Immersive setup is applied manually after super.onCreate
        autoImmersive = false
        // FLAG_SECURE stops the window content from appearing in screenshots and screen
        // recordings.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        applyImmersive()
        StatusBarUtil.setStatusBarDarkText(this, true)
        val service = IVideoService.getService()
        // Returning here leaves mDataBinding uninitialised and controller null. The lifecycle
        // overrides only touch controller, so they do nothing afterwards.
        if (service == null) {
            ToastUtil.showToast("不支持该功能")
            finish()
            return
        }
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_video)
        StatusBarUtil.applyStatusBarPadding(mDataBinding.topBar)
        // Injection has to happen before initPlayer, which reads videoUrl.
        ARouterHolder.getInstance().inject(this)
        initPlayer(service)
        initListeners()
    }

    override fun onDestroy() {
        // The controller is torn down before the activity's own destroy runs.
        controller?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        controller?.onPause()
    }

    override fun onResume() {
        super.onResume()
        controller?.onResume()
    }

    private fun initPlayer(service: IVideoService) {
        val url = videoUrl
        // With a blank URL, no controller is created. The play button and seek bar then act on
        // null and do nothing.
        if (url.isNullOrBlank()) {
            setLoadingVisible(false)
            ToastUtil.showToast(R.string.video_load_failed)
            return
        }
        controller = service.createVideo(this, mDataBinding.videoContainer)
        controller?.setVideoListener(object : IVideoListener {
            override fun onInit() {}

            override fun onVideoPrepared() {
                setLoadingVisible(false)
                // A selected play button means "playing", which is the same meaning the click
                // handler gives it.
                mDataBinding.playButton.isSelected = true
                mDataBinding.currentTimeText.text = controller?.getPlayedTime().orEmpty()
                mDataBinding.totalTimeText.text = controller?.getTotalTime().orEmpty()
            }

            override fun onVideoError() {
                setLoadingVisible(false)
                ToastUtil.showToast(R.string.video_load_failed)
            }

            override fun onPlayProgressUpdated(progress: Int) {
                mDataBinding.currentTimeText.text = controller?.getPlayedTime().orEmpty()
                // This is a programmatic update, so onProgressChanged receives fromUser as false
                // and does not seek back.
                mDataBinding.seekBar.progress = progress
            }

            override fun onBufferUpdated(bufferedProgress: Int) {
                mDataBinding.seekBar.secondaryProgress = bufferedProgress
            }

            override fun onClicked() {
                toggleControls()
            }
        })
        controller?.prepare(url)
    }

    private fun initListeners() {
        // The empty listener makes the controls layout clickable, so taps on it are consumed there
        // instead of reaching the views beneath.
        mDataBinding.controlsLayout.setOnClickListener { }
        // Progress is on a 0 to 100 scale. Dragging to the middle, for example, passes 50 to
        // seekTo.
        mDataBinding.seekBar.max = 100
        mDataBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek. Updates from onPlayProgressUpdated are ignored
                // here, which prevents a feedback loop.
                if (fromUser) {
                    controller?.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        mDataBinding.playButton.setOnClickListener {
            // A null controller makes the condition false, so the else branch still sets the
            // button to selected even though resume does nothing.
            if (controller?.isPlaying() == true) {
                controller?.pause()
                mDataBinding.playButton.isSelected = false
            } else {
                controller?.resume()
                mDataBinding.playButton.isSelected = true
            }
        }
        mDataBinding.backButton.setOnClickListener { finish() }
    }

    private fun setLoadingVisible(visible: Boolean) {
        ivVideoLoading.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Shows the controls only when they are hidden and the video is prepared, otherwise hides them
    private fun toggleControls() {
        // Tapping while the controls are hidden but the video is not yet prepared takes the else
        // branch, and they stay hidden.
        val shouldShow = mDataBinding.controlsLayout.visibility != View.VISIBLE
        if (shouldShow && controller?.isVideoPrepared() == true) {
            // The cover image is always shown or hidden together with the controls.
            mDataBinding.coverImage.visibility = View.VISIBLE
            mDataBinding.controlsLayout.visibility = View.VISIBLE
        } else {
            mDataBinding.coverImage.visibility = View.GONE
            mDataBinding.controlsLayout.visibility = View.GONE
        }
    }
}
