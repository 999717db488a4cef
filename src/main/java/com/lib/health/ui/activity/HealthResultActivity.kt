/*
 * Base screen for detection results. A subclass supplies the layout and either binds the content
 * passed under the "signs" route argument or loads its own data through initData. Below the result
 * it hosts a HealthRecordsFragment for the same feature, added only once per fragment manager.
 * onCreate runs in a fixed order: status bar setup, then content view, then title padding, then
 * initView.
 */
package com.lib.health.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.lib.base.util.ktx.finishActivity
import com.lib.base.util.ktx.lazyFindView
import com.lib.bizcommon.func.ResultContentData
import com.lib.bizcommon.ui.activity.FeatureEntryActivity
import com.lib.health.R
import com.lib.health.ui.fragment.HealthRecordsFragment
import app.ui.DebouncedClickListener
import util.StatusBarUtil
import kotlin.jvm.JvmField

abstract class HealthResultActivity<T : Any?> : FeatureEntryActivity() {

    @Autowired(name = "signs")
    @JvmField var resultContent: ResultContentData? = null

    private val vgTitleBar by lazyFindView<View>(R.id.vg_title_bar)
    private val ivBack by lazyFindView<ImageView>(R.id.iv_back)
    private val tvTitle by lazyFindView<TextView>(R.id.tv_title)

    /**
     * The layout must contain vg_title_bar, iv_back, tv_title and fl_result_list_container,
     * because this class looks them up by these ids.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        autoImmersive = false
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this, false)
        setContentView(getLayoutId())

        StatusBarUtil.addPaddingTop(vgTitleBar)
        initView()
    }

    private fun initView() {
        tvTitle.setText(R.string.detect_records)
        val tmp = resultContent
        // This is an unchecked cast. T must match the runtime type of the injected content, or a
        // ClassCastException is thrown where bindData uses the value as T.
        if (tmp != null) bindData(tmp as T)
        else initData()
        val fragmentTag = FRAGMENT_TAG
        // Skipped when a fragment already holds the tag, so a recreated activity keeps the
        // restored fragment.
        if (!hasFragment(fragmentTag)) {
            val healthRecordsFragment = HealthRecordsFragment.newInstance(featureData)
            addFragmentWithTag(R.id.fl_result_list_container, healthRecordsFragment, fragmentTag)
        }

        ivBack.setOnClickListener(DebouncedClickListener {
            finishActivity(this)
        })
    }

    private fun hasFragment(tag: String): Boolean {
        return supportFragmentManager.findFragmentByTag(tag) != null
    }

    /**
     * Called only when resultContent is non-null.
     */
    protected abstract fun bindData(data: T)

    /**
     * Called instead of bindData when no content was passed in.
     */
    protected abstract fun initData()

    companion object {
        const val FRAGMENT_TAG = "HealthRecordsFragment"
    }
}
