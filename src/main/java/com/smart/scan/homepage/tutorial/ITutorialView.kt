package com.smart.scan.homepage.tutorial

import com.smart.scan.homepage.tutorial.data.CateData

/** The tutorial tab as its presenter sees it. */
interface ITutorialView {
    fun initView()
    fun refreshList(list: MutableList<CateData>?)
}
