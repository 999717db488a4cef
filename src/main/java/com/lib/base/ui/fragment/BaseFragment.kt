package com.lib.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Inflates getLayoutId() and calls initView(), then updateViews(), once the view exists. A fragment that builds its own
 * view overrides onCreateView instead.
 */
abstract class BaseFragment : Fragment() {

    /** The hosting activity, or null while detached. */
    val lifecycleActivity: FragmentActivity?
        get() = activity

    /** Shown to the user: added, not hidden and, inside a pager, the current page. */
    fun isFragmentVisible(): Boolean = isVisible && userVisibleHint

    protected open fun getLayoutId(): Int = 0

    protected open fun initView() {
    }

    /** Fills the views once initView has run. */
    protected open fun updateViews() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        return if (layoutId != 0) inflater.inflate(layoutId, container, false) else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        updateViews()
    }
}
