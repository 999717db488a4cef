/*
 * Base fragment that inflates its layout only once and keeps that view across later onCreateView
 * calls, running the subclass's initView each time a view is requested; rootView exposes the
 * cached view.
 */
package com.smart.scan.library.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class SimpleBaseFragment : Fragment(), IRootView {

    private var contentView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Before the first onCreateView, rootView() returns null.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false)
        }
        initView()
        return contentView
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun rootView(): View? = contentView
}
