/*
 * Builds a scan result from a bitmap on whatever thread runs this task, then hands the result to a
 * listener on the activity's UI thread. The activity is held weakly. cancel() only suppresses
 * delivery once creation has finished. A listener must be set before run() reaches notifyFinished,
 * or the result goes unreported.
 */
package com.smart.scan.camera;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lib.bizcommon.bean.FeatureEntryData;
import com.smart.scan.dao.ScanResultBean;
import app.scanresult.ScanDataManager;
import util.ActivityUtils;

import java.lang.ref.WeakReference;

public class SaveBitmapRunnable implements Runnable{
        /**
         * Held weakly so a queued or running task does not keep a finished activity in memory.
         */
        private WeakReference<Activity> activityRef;
        private Bitmap bitmap;
        private FeatureEntryData tmpData;
        private int state;
        private SaveBitmapListener listener;
        /**
         * Read only after the result is built, so setting it cannot interrupt creation already
         * under way.
         */
        private boolean cancelled;

        public SaveBitmapRunnable(Activity activity, Bitmap bitmap, FeatureEntryData tmpData, int state) {
            this.activityRef = new WeakReference<>(activity);
            this.bitmap = bitmap;
            this.tmpData = tmpData;
            this.cancelled = false;
            this.state = state;
        }

        private void notifyFinished(ScanResultBean resultBean) {
            // Copied to a local so the null check and the call use the same listener even if it is
            // replaced meanwhile.
            SaveBitmapListener listener = this.listener;
            if (listener != null) {
                listener.onFinished(resultBean);
            }
        }

        public void cancel() {
            this.cancelled = true;
        }

        public void setOnSavedListener(SaveBitmapListener listener) {
            this.listener = listener;
        }
        public interface SaveBitmapListener {
            void onFinished(ScanResultBean bean);
        }
        @Override
        public void run() {
            final ScanResultBean scanResultBean = ScanDataManager.createScanFromBitmap(this.activityRef.get(), this.bitmap, this.tmpData, this.state);
            // A cancelled task or a null result returns here, skipping clearAll and the listener
            // entirely.
            if (this.cancelled || scanResultBean == null) {
                return;
            }
            ScanDataManager.clearAll();
            Activity activity = this.activityRef.get();
            if (!ActivityUtils.isActivityDead(activity)) {
                activity.runOnUiThread(() -> SaveBitmapRunnable.this.notifyFinished(scanResultBean));
            }
        }
    }
