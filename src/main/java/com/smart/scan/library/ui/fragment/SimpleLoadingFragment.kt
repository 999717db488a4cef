/*
 * Shows a loading layout with an optional tip line. The tip travels through fragment arguments:
 * newInstance stores it, onCreate reads it back, and onViewCreated applies it once the binding
 * exists.
 */
package com.smart.scan.library.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.smart.library.R
import com.smart.library.databinding.FragmentSimpleLoadingBinding

class SimpleLoadingFragment : Fragment() {

    private lateinit var mBinding: FragmentSimpleLoadingBinding
    private var tip: String? = null

    companion object {
        const val TIP_ARG = "tip"

        @JvmStatic
        fun newInstance(tip: String? = ""): SimpleLoadingFragment {
            return SimpleLoadingFragment().apply {
                arguments = Bundle().apply {
                    putString(TIP_ARG, tip ?: "")
                }
            }
        }
    }

    private fun updateTipVisibility() {
        // Uses GONE so a missing tip takes no layout space; mBinding must already be set by
        // onCreateView.
        if (tip.isNullOrEmpty()) {
            mBinding.tipView.visibility = View.GONE
        } else {
            mBinding.tipView.text = tip
            mBinding.tipView.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment arguments survive recreation, so the tip comes back after a configuration
        // change.
        tip = arguments?.getString(TIP_ARG)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_simple_loading, container, false
        )
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTipVisibility()
    }
}
