package com.smart.scan.homepage.tutorial

import com.lib.remote.RequestCallback
import com.smart.scan.api.ScanApiRequests
import com.smart.scan.homepage.tutorial.data.TutorialInfoData

/**
 * Fetches the tutorial config (GET /app/config/tutorials); a valid answer is stored and its
 * categories handed to the view. A failed or empty answer leaves the stored or bundled list shown.
 */
class TutorialPresenter(private val view: ITutorialView) {

    fun start() {
        ScanApiRequests.fetchTutorialInfo(object : RequestCallback<TutorialInfoData> {
            override fun onSuccess(data: TutorialInfoData?) {
                if (data != null && data.valid()) {
                    TutorialInfoRepository.instance.saveTutorialInfo(data)
                    view.refreshList(data.cates)
                }
            }

            override fun onFail(code: Int, msg: String?) {
            }
        })
    }
}
