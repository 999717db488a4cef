/*
 * Reads the feature passed in the fragment arguments under "featureData" during onCreate, leaving
 * featureData null when none was given.
 */
package com.lib.health.ui.fragment

import android.os.Bundle
import com.lib.base.ui.fragment.BaseFragment
import com.lib.bizcommon.bean.FeatureEntryData

abstract class FeatureEntryFragment: BaseFragment() {
    var featureData: FeatureEntryData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        featureData = arguments?.getParcelable("featureData")
    }
}
