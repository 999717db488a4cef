/*
 * Turns a stream of touch events into click, horizontal swipe and pinch zoom callbacks on a
 * listener. Fields carry state between calls: the down time and position for clicks and swipes,
 * isSwiping so one gesture gives one swipe, and lastSpacing as the pinch baseline. Events must be
 * passed to handleTouchEvent in the order they arrive.
 */
package com.google.android.cameraview;

import android.view.MotionEvent;

public class TouchEventUtil {
    public interface CameraGestureListener {
        void onClick(float x, float y);
        void toNext(boolean next);
        void onFingerZoom(boolean isZoomIn);
    }

    public CameraGestureListener listener;

    public static final float swipeThreshold = 40;
    public static final Long clickTimeout = 200L;

    public long downTime = 0;
    public float downX = 0;
    public float downY = 0;

    public float lastSpacing;
    public boolean isSwiping = false;

    public final float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Straight-line distance between the first two pointers.
        return (float) Math.sqrt(x * x + y * y);
    }

    public final float updateZoom(MotionEvent event) {
        float currentSpacing = getSpacing(event);
        // The baseline only moves once a change passes 20 px, so small steps add up: from 100,
        // spacings 110 and 118 report nothing, then 125 reports zoom in and becomes the new
        // baseline.
        if (Math.abs(currentSpacing - lastSpacing) > 20) { // invoke zoom only if delta > threshold
            if (currentSpacing > lastSpacing) { // zoom in
                if (listener != null)
                    listener.onFingerZoom(true);
            } else if (currentSpacing < lastSpacing) {
                if (listener != null)
                    listener.onFingerZoom(false);
            }
            return currentSpacing;
        } else {
            return lastSpacing;
        }
    }

    public void handleTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastSpacing = getSpacing(event);
                    // Clearing downTime and isSwiping means that lifting after a pinch is not
                    // taken as a click or a swipe.
                    downTime = 0L;
                    isSwiping = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    lastSpacing = updateZoom(event);
                    break;
            }
        } else if (event.getPointerCount() == 1) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    downX = event.getX();
                    downY = event.getY();
                    isSwiping = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // A click needs a release within 200 ms of the down event and less than 40 px
                    // of movement on each axis.
                    if (Math.abs(downTime - System.currentTimeMillis()) < clickTimeout) {
                        float deltaX = downX - event.getX();
                        float deltaY = downY - event.getY();
                        if (Math.abs(deltaX) < swipeThreshold && Math.abs(deltaY) < swipeThreshold) {
                            listener.onClick(event.getX(), event.getY());
                            return;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only horizontal movement counts. isSwiping is cleared, so a gesture sends
                    // one swipe; the argument is true when the finger moved left.
                    if (isSwiping && Math.abs(downX - event.getX()) > swipeThreshold) {
                        isSwiping = false;

                        listener.toNext((downX - event.getX()) > 0);
                    }
                    break;
            }
        }

    }

    public void setListener(CameraGestureListener listener) {
        this.listener = listener;
    }
}
