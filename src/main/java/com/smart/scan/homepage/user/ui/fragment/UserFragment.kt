/*
 * Adds a VIP area to the shared user page of BaseUserFragment. updateViews hides ll_vip when
 * HomeInfoCache reports paid mode. bindClickListeners registers rl_middle_primary_vip, whose
 * clicks reach onOtherClick and open the VIP center through the presenter.
 */
package com.smart.scan.homepage.user.ui.fragment

import android.view.View
import android.view.ViewGroup
import app.home.cache.HomeInfoCache
import com.lib.base.util.ktx.bindViewOrNull
import com.lib.base.util.ktx.setVisible
import com.smart.scan.R
import com.smart.scan.homepage.user.ui.BaseUserFragment

class UserFragment : BaseUserFragment() {
    /**
     * Both views are nullable lookups, so a layout without them skips the VIP logic through the
     * safe calls.
     */
    private val llVip by bindViewOrNull<ViewGroup>(R.id.ll_vip)
    private val rlMiddlePrimaryVip by bindViewOrNull<ViewGroup>(R.id.rl_middle_primary_vip)

    override fun updateViews() {
        super.updateViews()
        llVip?.let {
            it.setVisible(!HomeInfoCache.isPaidMode())
        }
    }

    override fun onOtherClick(v: View) {
        // The base handling runs first; this class then checks only for the VIP row id.
        super.onOtherClick(v)
        when (v.id) {
            R.id.rl_middle_primary_vip -> {
                presenter.openVipCenter()
            }
        }
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        rlMiddlePrimaryVip?.setOnClickListener(this)
    }
}
