/*
 * Runs frame detection on its own looper thread: submitFrame posts a MSG_DETECT message carrying
 * the bytes and size, handleMessage hands them to the current MeasureMode, and release shuts the
 * thread down. The detectedComplete flag and completionSignal are shared between callers and the
 * worker, so release can wait briefly for a frame in progress. handler stays null until
 * onLooperPrepared runs, so start() and looper preparation must come before submitFrame.
 */
package app.detect;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.lib.hwar.mode.MeasureMode;

/**
 * Worker thread that forwards detection frames to the active measure mode.
 */
public class DetectionThread extends HandlerThread implements Handler.Callback {
    public static final String TAG = "DetectionThread";
    public static final int MSG_DETECT = 100;
    public static final int MSG_COMPLETE = 200;
    public static final long RELEASE_TIMEOUT_MS = 250L;
    public static final String THREAD_NAME = "DetectionThread";

    public Handler handler;
    public MeasureMode measureMode;
    public boolean detectedComplete = true;
    public boolean released = false;
    public ConditionVariable completionSignal = new ConditionVariable(false);

    public DetectionThread() {
        super(THREAD_NAME);
    }

    /**
     * Submit a frame buffer for processing.
     *
     * @param rgbData    frame bytes
     * @param width      frame width
     * @param height     frame height
     */
    public void submitFrame(byte[] rgbData, int width, int height) {
        if (rgbData == null || rgbData.length == 0 || released) {
            return;
        }

        // Cleared before posting so release sees a pending frame; handleMessage sets it back to
        // true when the frame is done.
        detectedComplete = false;
        handler.sendMessage(Message.obtain(null, MSG_DETECT, width, height, rgbData));
    }

    public boolean isDetectedComplete() {
        return detectedComplete;
    }

    public void release() {
        Log.d(TAG, "release enter>> isDetectedComplete:" + detectedComplete);
        released = true;
        if (handler != null) {
            // Drops queued frames that have not started; a frame already inside handleMessage
            // still finishes.
            handler.removeCallbacksAndMessages(null);
        }

        // Closing and then blocking waits at most 250 ms for handleMessage to open the signal;
        // after a timeout release carries on anyway.
        if (!detectedComplete) {
            completionSignal.close();
            completionSignal.block(RELEASE_TIMEOUT_MS);
        }

        try {
            if (getLooper() != null) {
                // quitSafely lets messages that are already due finish before the looper exits,
                // and join then waits for the thread to end.
                getLooper().quitSafely();
            }
            join();
        } catch (InterruptedException ex) {
            Log.e(TAG, "release error");
        }

        handler = null;
        Log.d(TAG, "release out<<");
    }

    public void setMeasureMode(MeasureMode measureMode) {
        this.measureMode = measureMode;
    }

    @Override
    public boolean handleMessage(Message message) {
        // A null message or payload still marks completion, so a waiting release is not held for
        // the full timeout.
        if (message == null || message.obj == null) {
            detectedComplete = true;
            completionSignal.open();
            return true;
        }

        switch (message.what) {
            case MSG_COMPLETE:
                detectedComplete = true;
                completionSignal.open();
                break;

            case MSG_DETECT:
                byte[] rgbData = (byte[]) message.obj;
                if (measureMode != null) {
                    measureMode.processRawBytes(rgbData, message.arg1 /*width*/, message.arg2 /*height*/);
                }
                // Completion is signalled whether or not a measure mode is set.
                detectedComplete = true;
                completionSignal.open();
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public void onLooperPrepared() {
        if (getLooper() == null) {
            Log.w(TAG, "looper prepare input null");
            return;
        }

        // Binding the handler to this thread's looper with this class as callback keeps all
        // message handling on the worker thread.
        handler = new Handler(getLooper(), this);
        super.onLooperPrepared();
    }
}
