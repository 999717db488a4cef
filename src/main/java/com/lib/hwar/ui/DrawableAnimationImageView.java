/*
 * Plays an array of drawable resource ids as a frame-by-frame animation on a main-looper Handler.
 * Each step shows one frame and schedules the next step `FRAME_DELAY_MS` later, until the array
 * runs out and `listener.onEnd` fires. `start` clears pending steps and rewinds to frame zero, and
 * `showNextFrame` is the single step shared by `start` and the handler. Detaching from the window
 * cancels pending steps but remembers whether one was queued, so the next attach resumes from the
 * current `frameIndex`.
 */
package com.lib.hwar.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * 逐帧播放一组图片资源的动画，用于简单的指引动画等
 */
public class DrawableAnimationImageView extends ImageView {

    public static final int MSG_NEXT_FRAME = 100;
    /**
     * With 30 ms, a 10-frame array shows frames at 0, 30, … 270 ms and calls onEnd at 300 ms, when
     * frameIndex reaches 10.
     */
    public static final long FRAME_DELAY_MS = 30;

    /**
     * Holds the index of the frame to show next, not the one on screen, because showNextFrame
     * increments it after drawing.
     */
    public int frameIndex = 0;
    public int[] imageIds;
    public AnimationListener listener;
    private boolean resumeOnAttach = false;

    public void start() {
        if (imageIds == null) {
            return;
        }

        // 清空所有action，避免开始时首帧播放多次Frame
        handler.removeCallbacksAndMessages(null);
        // With an empty array, showNextFrame ends at once, so the listener sees onEnd before
        // onStart.
        frameIndex = 0;
        showNextFrame();
        if (listener != null) {
            listener.onStart();
        }
    }

    public void stopFrames() {
        handler.removeMessages(MSG_NEXT_FRAME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            handler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, FRAME_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // hasMessages must be read before stopFrames removes the messages, or resumeOnAttach would
        // always be false.
        resumeOnAttach = handler.hasMessages(MSG_NEXT_FRAME);
        stopFrames();
        super.onDetachedFromWindow();
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 切换下一帧图片
            showNextFrame();
        }
    };

    /**
     * 显示下一帧动画
     */
    public final void showNextFrame() {
        if (imageIds == null) {
            return;
        }

        // The end check runs before any drawing, so the last frame stays on screen and no further
        // message is queued, which ends the loop.
        if (frameIndex >= imageIds.length) {
            stopFrames();
            if (listener != null) {
                listener.onEnd();
            }
            return;
        }

        setImageResource(imageIds[frameIndex]);
        // The next step is scheduled before frameIndex advances; the handler message only calls
        // showNextFrame again.
        handler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, FRAME_DELAY_MS);
        frameIndex += 1;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setImageIds(int[] imageIds) {
        if (imageIds == null) {
            this.imageIds = null;
        } else {
            // The array is copied, so later changes to the caller's array don't alter a running
            // animation.
            this.imageIds = imageIds.clone();
        }
    }

    public interface AnimationListener {

        void onStart();

        void onEnd();
    }

    public DrawableAnimationImageView(Context context) {
        super(context);
    }

    public DrawableAnimationImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableAnimationImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableAnimationImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
