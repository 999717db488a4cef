package com.lib.service.services

import android.content.Context
import android.view.ViewGroup

import com.lib.service.interaction.IVideoController

/**
 * 视频服务接口
 */
interface IVideoService : IBaseService {

    /**
     * 创建视频对象
     */
    fun createVideo(context: Context, container: ViewGroup): IVideoController
}
