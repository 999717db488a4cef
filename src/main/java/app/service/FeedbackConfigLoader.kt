/*
 * Fetches the feedback configuration through the API from ApiProvider and passes each received
 * result to FeedbackRepo for storage. Both the request and its callbacks run on the io scheduler,
 * so callers are not blocked while it runs.
 */
package app.service

import observer.ApiObserver
import schedulers.SchedulerProvider
import com.lib.bizcommon.bean.FeedbackConfigData
import com.lib.bizcommon.repo.FeedbackRepo

object FeedbackConfigLoader {

    /**
     * 从后端获取 feedback 配置并保存到本地。
     * 静默执行，不阻塞主流程。
     */
    fun fetchFeedbackConfig() {
        ApiProvider.getFeedbackApi()
            .fetchConfig()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.io())
            .subscribe(object : ApiObserver<FeedbackConfigData>() {
                // Errors are dropped, so a failed fetch never calls saveConfig and leaves whatever
                // the repo already holds.
                override fun onError(code: Int, message: String?) {
                    // 静默失败，不影响用户体验
                }

                override fun onNext(t: FeedbackConfigData) {
                    FeedbackRepo.instance.saveConfig(t)
                }
            })
    }
}
