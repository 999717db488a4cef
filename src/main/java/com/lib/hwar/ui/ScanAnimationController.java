/*
 * Drives the plane scan guide. `resetAnimation` plays `SCAN_FRAMES_01` once with a listener whose
 * `onEnd` calls `startAnimation`. On its first call after a reset, `startAnimation` swaps in
 * `SCAN_FRAMES_02`; from then on each `onEnd` restarts `SCAN_FRAMES_02`, so that sequence loops
 * until `hideGuide` cancels the pending frame. Mode changes and stop requests are posted to the
 * main thread through `ArDisplayUtil.runOnMainThread`.
 */
package com.lib.hwar.ui;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.lib.hwar.R;
import com.lib.hwar.mode.MeasureMode;

import app.arrow.ScanAnimationConfig;

import app.display.ArDisplayUtil;

/**
 * 平面引导界面动画控制器
 * 负责处理扫描动画的显示、隐藏和状态切换
 */
public class ScanAnimationController {
    public static final String TAG = "ScanAnimationController";

    // UI组件
    public RelativeLayout layout;
    public DrawableAnimationImageView guideView; // 扫描块动画

    /**
     * Set by resetAnimation and cleared by startAnimation, so the frame swap happens once per
     * reset and later loops reuse SCAN_FRAMES_02.
     */
    public boolean imageIdsPending = true; // 标记图片动画资源是否未设置

    /**
     * 构造函数
     * @param layout 主布局
     */
    public ScanAnimationController(RelativeLayout layout) {
        this.layout = layout;
        // initViews reads the layout field, so the assignment above must come first.
        initViews();
    }

    public DrawableAnimationImageView getGuideView() {
        return guideView;
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        guideView = layout.findViewById(R.id.iv_measure_scan_guide);
    }

    /**
     * 开始扫描动画
     */
    public void startAnimation() {
        // After a reset, the first onEnd swaps from SCAN_FRAMES_01 to SCAN_FRAMES_02; every later
        // onEnd skips this branch and replays SCAN_FRAMES_02.
        if (imageIdsPending) {
            guideView.setImageIds(ScanAnimationConfig.SCAN_FRAMES_02);
            imageIdsPending = false;
        }
        guideView.start();
    }

    /**
     * 设置动画区域宽度
     * @param maxWidth 最大宽度
     */
    public void setGuideMaxWidth(int maxWidth) {
        guideView.setMaxWidth(maxWidth);
    }

    public void onMeasureModeChanged(MeasureMode measureMode) {
        // 恢复扫描引导
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                resetAnimation();
            }
        });
    }

    /**
     * 重置动画状态
     */
    public void resetAnimation() {
        guideView.setVisibility(View.VISIBLE);
        guideView.setImageDrawable(null);
        guideView.setImageIds(ScanAnimationConfig.SCAN_FRAMES_01);
        imageIdsPending = true;

        // The listener stays attached after the intro, which keeps startAnimation re-firing at the
        // end of each pass.
        guideView.setAnimationListener(new DrawableAnimationImageView.AnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                startAnimation();
            }
        });
        // start also drops any queued frame from a previous loop, so the old and new sequences
        // don't interleave.
        guideView.start();
    }

    /**
     * 隐藏引导动画
     */
    public void hideGuide() {
        guideView.setVisibility(View.GONE);
        // With no queued frame message, showNextFrame never reaches the end check again, so onEnd
        // never fires and the loop stops while the listener stays set.
        guideView.stopFrames();
        guideView.setImageDrawable(null);
    }

    /**
     * 停止引导动画（带日志）
     */
    public void stopGuideAnimation() {
        Log.d(TAG, "stopGuideAnimation");
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                hideGuide();
            }
        });
    }

}
