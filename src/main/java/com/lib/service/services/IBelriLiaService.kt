package com.lib.service.services

import android.content.Context

import com.lib.service.interaction.IArMeasureView
import com.lib.belrilia.arcore.IScanArListener

/**
 * AR测量
 */
interface IBelriLiaService : IBaseService {
    /**
     * 创建对象
     */
    fun createView(listener: IScanArListener?): IArMeasureView

    /**
     * 是否支持ARCore
     */
    fun supportArCore(context: Context): Boolean
}
