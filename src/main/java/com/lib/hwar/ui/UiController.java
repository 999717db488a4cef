/*
 * Drives the user interface of the AR measuring screen: createView inflates the layout and wires
 * the button manager, mask overlay, height arrow animation, guide views and result display, and
 * the measure modes report back through the MeasureEventListener and TileStateComplete callbacks
 * to update tips, buttons and results. Tracking counts fed through updateTrackingCounter decide
 * when the user guide appears and disappears, and planeDetected and tipsActive then gate which
 * tips and buttons respond. View changes are posted through ArDisplayUtil.runOnMainThread, and
 * delayed work goes through messageHandler. setScreenSize and setMeasureCallback must be called
 * before createView, because that method reads both.
 */
package com.lib.hwar.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.hwar.HwArActivity;
import com.lib.hwar.MeasureEventListener;
import com.lib.hwar.R;
import com.lib.hwar.measurestatus.MeasureStatus;
import com.lib.hwar.mode.HeightMeasureMode;
import com.lib.hwar.mode.LineMeasureMode;
import com.lib.hwar.mode.MeasureMode;
import com.lib.main_service.IMainService;

import java.util.ArrayList;

import app.arrow.ArrowAnimationController;
import app.arrow.BitmapMask;
import app.arrow.MaskController;

import app.display.ArDisplayUtil;
import app.display.MeasureResultDisplay;
import app.display.TileStateComplete;

/**
 * UI Controller
 */
public class UiController implements View.OnClickListener, MeasureEventListener, TileStateComplete {
    public final static String TAG = "UiController";

    /**
     * Fraction of screenWidth used as the width of the tip text boxes; on a 1080 px wide screen
     * this gives (int) (1080 * 0.75) = 810 px.
     */
    private static final float TIP_BOX_WIDTH_RATIOS = 0.75F;

    /**
     * Fraction of screenWidth added to half the screen height to form the top margin of the guide
     * scroll view, as computed in updateTipsLayout and initUserGuideViews.
     */
    private static final float TIP_BOX_MARGIN_TOP_RATIOS = 0.22222222F;

    private static final float TIP_BOX_MARGIN_LEFT_RATIOS = 0.16666667F;

    private static final float TIP_BOX_MARGIN_BOTTOM_RATIOS = 0.24F;

    private static final float TEXT_SIZE_SCALE_FACTOR = 1.75F;

    private static final float ZOOM_IN_ANIMATION_SCALE = 0.8F;

    private static final float ZOOM_OUT_ANIMATION_SCALE = 0.9F;

    private static final long ZOOM_IN_ANIMATION_DURATION = 300L;

    private static final long ZOOM_OUT_ANIMATION_DURATION = 300L;

    /**
     * Threshold shared by the tracking gain and loss counters and by textCounter in
     * showTipAfterCount; a count reaching 3 triggers the action and resets the counter.
     */
    private static final int MINIMUM_LENGTH_TO_START_MEASURE = 3;

    /**
     * Delay in milliseconds before the guide animation starts when prepareGuideTips has set
     * delayGuideAnimation.
     */
    private static final int REFRESH_GAP_DELAY = 1000;

    /**
     * Milliseconds the disclaimer text stays up before HANDLE_HIDE_DISCLAIMER clears it.
     */
    private static final int DELAY_HANDLE_EXIT = 5000;

    /**
     * The next message codes are the what values handled by messageHandler; each must stay
     * distinct from the others.
     */
    private static final int HANDLE_HEIGHT_UPDATE = 112;

    private static final int HANDLE_GUIDE_TIPS_NO_CHANGE = 111;

    private static final int HANDLE_HEIGHT_ARROW_ANIMATION_CLEANUP = 113;

    private static final int HANDLE_HIDE_DISCLAIMER = 114;

    /**
     * Tracking-failure reason codes that showTrackingWarning matches to pick its message; any
     * other reason falls back to the mode-based tip.
     */
    private static final int REASON_MOTION_TOO_FAST = 701;

    private static final int MOCK_TRACKING_FAILED = 705;

    private static final int HANDLE_CANCEL_CAMERA_MODE_TIPS = 115;

    /**
     * Divisor applied to screenHeight, so the guide view's top margin begins at half the screen
     * height plus the width-based offset.
     */
    private static final float TIP_BOX_MARGIN_TOP_ALIGN_VALUE = 2.0F;

    /**
     * Device rotations matched in onOrientationChanged; any other value leaves the views as they
     * are.
     */
    private static final int ROTATION_ANGLE = 90;

    private static final int ROTATION_ANGLE_270 = 270;

    private static final int ROTATION_ANGLE_0 = 0;

    // item ids used to switch between the line and the height measure mode
    private static final int MODE_ITEM_LINE = 0;

    private static final int MODE_ITEM_HEIGHT = 1;

    public ImageView deleteButton;

    public ImageView moreButton;

    public ImageView toggleTypeButton;

    public ImageView revokeButton;

    public TextView measureTipsSecond;

    public UiButtonManager buttonManager;

    public RelativeLayout userGuideLayout;

    public RelativeLayout measureTipsLayout;

    public ArrowAnimationController heightArrowAnimation;

    public TextView measureTipsText;

    public ScrollView guideScrollView;

    public ScanAnimationController guideTipsHelper;

    public Context context;

    public MaskController overlayController;

    public HwArActivity.ArCallbacks activityCallback;

    public BitmapMask measureCallback;

    public LineMeasureMode pointMode;

    public MeasureMode currentMeasureMode;

    public HeightMeasureMode heightMode;

    public MeasureResultDisplay resultDisplay;

    public int screenWidth;

    public int screenHeight;

    /**
     * True once hideUserGuideLayout has run and false again after showUserGuideLayout; it gates
     * showGuideTips, hideGuideTips, the add tips, the start-point button and startGuideAnimation.
     */
    public boolean planeDetected;

    /**
     * While true, hideGuideTipsActual leaves measureTipsText visible; processDisclaimerTips sets
     * it so the disclaimer survives for its full delay.
     */
    public boolean tipsSuppressed;

    /**
     * One-shot flag set by prepareGuideTips; the next scheduleGuideAnimation waits
     * REFRESH_GAP_DELAY ms instead of zero and then clears it.
     */
    public boolean delayGuideAnimation;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this controller,
     * so the messages and runnables posted here run on that thread. clearPendingMessages drops
     * everything queued on it.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each case only changes flags or controllers; messages with any other what value are
            // only logged.
            switch (msg.what) {
                // Sent by processDisclaimerTips after DELAY_HANDLE_EXIT. disclaimerEnabled is
                // cleared first because hideGuideTipsIfEnabled returns early while it is true, and
                // tipsSuppressed is cleared so hideGuideTipsActual can actually hide the text.
                case HANDLE_HIDE_DISCLAIMER:
                    disclaimerEnabled = false;
                    setTipsSuppressed(false);
                    hideGuideTipsIfEnabled();
                    break;
                // These height cases act on heightArrowAnimation, which receives this handler in
                // showHeightArrowAnimation and hideHeightArrowAnimation; an angle is applied only
                // when msg.obj is an Integer.
                case HANDLE_HEIGHT_UPDATE:
                    if (msg.obj instanceof Integer && heightArrowAnimation != null) {
                        heightArrowAnimation.setArrowAngle((Integer) msg.obj);
                    }
                    break;
                case HANDLE_HEIGHT_ARROW_ANIMATION_CLEANUP:
                    if (heightArrowAnimation != null) {
                        heightArrowAnimation.cancelAnimation();
                    }
                    break;
                // Both codes clear guideTipsDisabled, which lets showGuideTips display text again.
                case HANDLE_GUIDE_TIPS_NO_CHANGE:
                case HANDLE_CANCEL_CAMERA_MODE_TIPS:
                    guideTipsDisabled = false;
                    Log.d(TAG, "hideVolumeModeChangeTips");
                    break;
                default:
                    Log.d(TAG, "Invalid message");
                    break;
            }
        }
    };

    /**
     * Counts lost tracking while tipsActive; three accumulated units hide the user guide.
     */
    public int lostTrackingCount = 0;

    /**
     * Counts tracking gain while tips are inactive; three accumulated units show the user guide.
     */
    public int trackingCount = 0;

    /**
     * True between accumulateTrackingGain showing the guide and accumulateTrackingLoss hiding it;
     * while set, most buttons are ignored, status icons other than INIT_PLANE_STATUS are skipped,
     * and tracking warnings are shown.
     */
    public boolean tipsActive = false;

    /**
     * Set from outside through setDisclaimerEnabled; when true, the guide appearing shows the
     * disclaimer for five seconds before the handler clears it.
     */
    public boolean disclaimerEnabled = false;

    public boolean firstRun = true;

    public boolean guideTipsHidden = false;

    public boolean guideTipsDisabled = false;

    /**
     * Accumulates weights passed to showTipAfterCount; hideMeasureTips also resets it to zero.
     */
    public int textCounter = 0;

    public View rootView;

    /**
     * UIController constructor
     * @param context context
     * @param callback callback
     */
    public UiController(Context context, HwArActivity.ArCallbacks callback) {
        this.context = context;
        this.activityCallback = callback;
    }

    /**
     * Change the layout in accordance with screen size.
     */
    public void updateTipsLayout() {
        // Recomputes the same widths and margins as initUserGuideViews, so it can be called after
        // setScreenSize changes the size; each view is skipped while it is still null.
        if (measureTipsSecond != null) {
            measureTipsSecond.setWidth((int) (screenWidth * TIP_BOX_WIDTH_RATIOS));
        }
        if (measureTipsText != null) {
            measureTipsText.setMaxWidth((int) (screenWidth * TIP_BOX_WIDTH_RATIOS));
        }
        if (guideScrollView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are left, top, right, bottom. For a 1080 x 2340 screen: left and right (int)
            // (1080 * 0.16666667) = 180, top (int) (240 + 1170) = 1410, bottom (int) (2340 * 0.24)
            // = 561.
            layoutParams.setMargins(
                    (int) (screenWidth * TIP_BOX_MARGIN_LEFT_RATIOS),
                    (int) (screenWidth * TIP_BOX_MARGIN_TOP_RATIOS
                            + screenHeight / TIP_BOX_MARGIN_TOP_ALIGN_VALUE),
                    (int) (screenWidth * TIP_BOX_MARGIN_LEFT_RATIOS),
                    (int) (screenHeight * TIP_BOX_MARGIN_BOTTOM_RATIOS));
            guideScrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * notify updating status of measure mode
     *
     * @param isShow      isShow
     * @param measureMode measureMode
     */
    @Override
    public void updateMeasureTipStatus(boolean isShow, MeasureMode measureMode) {
        // Position 0 is the default for callers that do not give one.
        updateMeasureTipStatus(isShow, measureMode, 0);
    }

    @Override
    public void updateMeasureTipStatus(boolean isShow, MeasureMode measureMode, int position) {
        UiButtonManager.MeasureModeType itemId;
        if (measureMode == null) {
            Log.d(TAG, "updateMeasureTipStatus measureMode is null!");
            itemId = UiButtonManager.MeasureModeType.LINE_MEASURE_MODE;
        } else {
            itemId = measureMode.getMeasureModeType();
        }
        // The add tips are shown only after a plane has been detected, whatever the caller asks; a
        // null mode still hides or shows them under the line mode type.
        isShow = planeDetected && isShow;
        buttonManager.showAddTips(isShow, itemId, position);
    }

    public final void notifyModeChanged(MeasureMode mode) {
        if (activityCallback != null) {
            activityCallback.onMeasureModeChanged(mode);
        }
    }

    /**
     * Hides the measure tips and stops the guide animation.
     */
    public void resetGuideTips() {
        // Hides the secondary tip text, then stops the guide animation only when the guide view is
        // not already GONE.
        hideMeasureTips();

        if (guideTipsHelper != null && guideTipsHelper.getGuideView() != null
                && guideTipsHelper.getGuideView().getVisibility() != View.GONE) {
            stopGuideAnimation();
        }
    }

    /**
     * Plays a short scale animation on the given view.
     *
     * @param resourceId resourceId
     * @param scale      scale
     */
    public void pulseView(int resourceId, float scale) {
        // Needs rootView from createView. Both axes run from 1.0 to the given scale and back to
        // 1.0 over 300 ms, so the view briefly shrinks and returns to full size.
        View targetView = rootView.findViewById(resourceId);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0F, scale, 1.0F);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0F, scale, 1.0F);
        xAnimator.setDuration(ZOOM_IN_ANIMATION_DURATION);
        xAnimator.start();
        yAnimator.setDuration(ZOOM_OUT_ANIMATION_DURATION);
        yAnimator.start();
    }

    /**
     * Starts the guide animation if the guide view is not visible yet.
     */
    public void scheduleGuideAnimation() {
        // Acts only when the guide view exists and is not yet VISIBLE, so repeated calls while it
        // shows do not queue further starts.
        if (guideTipsHelper != null && guideTipsHelper.getGuideView() != null
                && guideTipsHelper.getGuideView().getVisibility() != View.VISIBLE) {
            // The runnable goes through messageHandler, so clearPendingMessages cancels a start
            // that is still waiting.
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGuideAnimation();
                }
            }, delayGuideAnimation ? REFRESH_GAP_DELAY : 0);
            // Cleared right after posting so only this one start is delayed by REFRESH_GAP_DELAY.
            delayGuideAnimation = false;
            // Hides the add tips and then the guide text while the scan guide is coming up;
            // hideGuideTipsActual is used because planeDetected is false at this point and
            // hideGuideTips would do nothing.
            updateMeasureTipStatus(false, null);
            hideGuideTipsActual();
        }
    }

    public UiButtonManager getButtonManager() {
        return buttonManager;
    }

    public boolean isGuideTipsHidden() {
        return guideTipsHidden;
    }

    public final void hideMeasureTips() {
        // Resets the tip counter so the next showVolumeTip needs three fresh calls before text
        // appears.
        textCounter = 0;
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (measureTipsSecond != null) {
                    measureTipsSecond.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void hideGuideTipsIfEnabled() {
        // While the disclaimer is enabled the guide text must stay; the HANDLE_HIDE_DISCLAIMER
        // case clears the flag before calling here.
        if (disclaimerEnabled) {
            return;
        }
        hideGuideTipsActual();
    }

    public void resetOverlay() {
        if (overlayController != null) {
            overlayController.hidePreviewMask();
        }
    }

    public final void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public final void hideUserGuideLayout() {
        Log.d(TAG, "hideUserGuideLayout.");
        // Set before posting so the tip and button gates change at once, even though the view work
        // runs later on the main thread.
        planeDetected = true;
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                resetGuideTips();
            }
        });
    }

    public final void initUserGuideViews() {
        // Needs rootView and screenWidth; with a zero screen size every width and margin computed
        // here is 0.
        userGuideLayout = rootView.findViewById(R.id.user_guide);
        measureTipsLayout = userGuideLayout.findViewById(R.id.measure_tips_layout);
        measureTipsText = userGuideLayout.findViewById(R.id.tv_measure_tips);
        measureTipsSecond = userGuideLayout.findViewById(R.id.tv_measure_tips_2);
        guideScrollView = userGuideLayout.findViewById(R.id.user_guide_scroll_view);
        guideTipsHelper = new ScanAnimationController(userGuideLayout);
        guideTipsHelper.setGuideMaxWidth((int) (screenWidth * TIP_BOX_WIDTH_RATIOS));
        measureTipsText.setMaxWidth((int) (screenWidth * TIP_BOX_WIDTH_RATIOS));
        measureTipsSecond.setWidth((int) (screenWidth * TIP_BOX_WIDTH_RATIOS));
        // Same margin computation as updateTipsLayout, so both must change together.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                (int) (screenWidth * TIP_BOX_MARGIN_LEFT_RATIOS),
                (int) (screenWidth * TIP_BOX_MARGIN_TOP_RATIOS + screenHeight / TIP_BOX_MARGIN_TOP_ALIGN_VALUE),
                (int) (screenWidth * TIP_BOX_MARGIN_LEFT_RATIOS), (int) (screenHeight * TIP_BOX_MARGIN_BOTTOM_RATIOS));
        guideScrollView.setLayoutParams(layoutParams);
    }

    public final void initHeightArrowAnimation() {
        heightArrowAnimation = new ArrowAnimationController(rootView);
    }

    /**
     * create main view and its sub-views
     *
     * @return rootView
     */
    public View createView() {
        // Create buttons and set click listeners
        rootView = View.inflate(context, R.layout.activity_hw_ar, null);
        // The click listener is attached to each view returned by bindButtons, so those clicks go
        // through dispatchButtonClick.
        buttonManager = new UiButtonManager(context, this);
        ArrayList<View> views = buttonManager.bindButtons(rootView);
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setOnClickListener(this);
        }


        buttonManager.bindAddMeasureTips(rootView, (int) (screenWidth * TIP_BOX_WIDTH_RATIOS));

        overlayController = new MaskController(rootView);
        // Passes measureCallback as it is now; a later setMeasureCallback does not reach this
        // overlay, so it has to be called before createView.
        overlayController.setMaskCallback(measureCallback);
        initHeightArrowAnimation();
        // Order matters: initUserGuideViews needs rootView and screen size, and initToggleButton
        // reads currentMeasureMode through updateToggleState.
        initUserGuideViews();

        initActionButtons();
        initToggleButton();
        revokeButton = rootView.findViewById(R.id.iv_revoke);
        // The result display receives the length and height layouts with the screen size;
        // showLineDistance and onMeasureResultClick use it, so they require createView to have
        // run.
        resultDisplay = new MeasureResultDisplay();
        resultDisplay.setViews(rootView.findViewById(R.id.tv_measure_result), rootView.findViewById(R.id.iv_measure_result_icon));
        resultDisplay.setLayoutSize(rootView.findViewById(R.id.length_layout), screenWidth, screenHeight);
        resultDisplay.setHeightLayout(rootView.findViewById(R.id.height_layout));
        return rootView;
    }

    public final void initToggleButton() {
        // This listener replaces any one set in createView's loop, so a toggle click switches
        // modes directly and never passes through dispatchButtonClick or its tips and overlay
        // checks.
        toggleTypeButton = rootView.findViewById(R.id.iv_toggle_type);
        updateToggleState();
        toggleTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is flipped first to choose the target mode; switchMeasureMode then
                // calls updateToggleState, which re-derives the selection from currentMeasureMode,
                // and only updateMeasureMode changes that field in this class.
                toggleTypeButton.setSelected(!toggleTypeButton.isSelected());
                if (toggleTypeButton.isSelected()) {
                    switchMeasureMode(MODE_ITEM_HEIGHT);
                } else {
                    switchMeasureMode(MODE_ITEM_LINE);
                }
            }
        });
    }

    public final void initActionButtons() {
        deleteButton = rootView.findViewById(R.id.delete);
        moreButton = rootView.findViewById(R.id.more);
    }

    /**
     * Returns whether the mask overlay is visible.
     *
     * @return Whether the mask overlay is visible.
     */
    public boolean isOverlayShowing() {
        return overlayController != null && overlayController.isMaskVisible();
    }

    public final boolean isMeasureModeMismatch(int itemId) {
        switch (itemId) {
            case MODE_ITEM_LINE:
                // Returns true when the current mode differs from the requested item; a null
                // current mode counts as a mismatch for both items.
                return !(currentMeasureMode instanceof LineMeasureMode);
            case MODE_ITEM_HEIGHT:
                return !(currentMeasureMode instanceof HeightMeasureMode);
            default:
                Log.w(TAG, "isMeasureModeChanged itemId invalid");
                // Unknown item ids are treated as a mismatch.
                return true;
        }
    }

    public boolean isTipsActive() {
        return tipsActive;
    }

    public void prepareGuideTips() {
        // Stops any running guide animation and arms the one-shot delay used by the next
        // scheduleGuideAnimation.
        stopGuideAnimation();
        delayGuideAnimation = true;
    }

    public void clearPendingMessages() {
        if (messageHandler != null) {
            // A null token removes every queued callback and message, including a pending
            // disclaimer hide and a delayed guide start.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    public void markFirstRunDone() {
        // Does nothing before createView has set rootView; otherwise clears firstRun and marks the
        // guide tips as not hidden.
        if (rootView == null) {
            return;
        }
        if (firstRun) {
            firstRun = false;
        }
        setGuideTipsHidden(false);
    }

    public final void processDisclaimerTips() {
        Log.d(TAG, "processDisclaimerTips: " + disclaimerEnabled);
        // Only runs when the disclaimer is enabled; otherwise the guide flow proceeds without it.
        if (disclaimerEnabled) {
            // Suppression is set before showing the text so a concurrent hideGuideTipsActual
            // cannot remove the disclaimer early.
            setTipsSuppressed(true);
            showGuideTipNow(
                    ArDisplayUtil.getAppContext().getResources().getString(R.string.text_disclaimer));
            // Five seconds later the handler clears the flag, lifts suppression and hides the
            // text.
            messageHandler.sendEmptyMessageDelayed(HANDLE_HIDE_DISCLAIMER, DELAY_HANDLE_EXIT);
        }
    }

    /**
     * Sets the callback passed to the mask overlay.
     *
     * @param callback mask callback.
     */
    public void setMeasureCallback(BitmapMask callback) {
        this.measureCallback = callback;
    }

    public void switchMeasureMode(int itemId) {
        // Each mode is created once, registered with this controller as observer, and reused on
        // later switches.
        MeasureMode mode = pointMode;
        switch (itemId) {
            case MODE_ITEM_LINE:
                if (mode == null) {
                    pointMode = new LineMeasureMode(this);
                    pointMode.setObserver(this);
                }
                mode = pointMode;
                break;
            case MODE_ITEM_HEIGHT:
                if (heightMode == null) {
                    heightMode = new HeightMeasureMode(this);
                    heightMode.setObserver(this);
                }
                mode = heightMode;
                break;
            // For an unknown id the method still notifies with pointMode, which is null if the
            // line mode was never created.
            default:
                break;
        }
        // The activity callback receives the chosen mode; this method does not set
        // currentMeasureMode itself.
        notifyModeChanged(mode);
        updateToggleState();
    }

    /**
     * Update imagebar status based on measure steps
     *
     * @param status imagebar status
     */
    @Override
    public void setIconByMeasureStatus(MeasureStatus status) {
        Log.d(TAG, "setIconByMeasureStatus measureStatus:" + status);

        // bit mask of the button states shown for the status
        int icon = 1;
        // Every status except INIT_PLANE_STATUS and ADJUSTING_STATUS shows the more button and
        // action buttons and reports the share entry to the main service when both the service and
        // callback exist.
        if (status != MeasureStatus.INIT_PLANE_STATUS && status != MeasureStatus.ADJUSTING_STATUS) {
            buttonManager.setMoreVisible(true);
            buttonManager.setButtonsVisible(true);
            IMainService service = IMainService.opt();
            if (service != null && activityCallback != null) {
                service.onShareShown(activityCallback.getParamsJson());
            }
        }
        // While tips are active only INIT_PLANE_STATUS reaches the switch below; other statuses
        // stop after the first block, and ADJUSTING_STATUS then changes nothing.
        if (tipsActive && status != MeasureStatus.INIT_PLANE_STATUS) {
            return;
        }
        switch (status) {
            case INIT_PLANE_STATUS:
                buttonManager.setMoreVisible(true);
                buttonManager.setButtonsVisible(false);
                break;
            case ADJUSTING_STATUS:
                buttonManager.setButtonsVisible(false);
                buttonManager.setMoreVisible(false);
                break;
            case PREPARED_MEASURE_STATUS:
                // Mask values are passed to applyVisibilityMask as they stand; INIT_PLANE_STATUS,
                // ADJUSTING_STATUS and unlisted statuses keep the initial value 1.
                icon = 3;
                break;
            case MEASURING_WITHOUT_PLANE_STATUS:
                icon = 13;
                break;
            case MEASURING_STATUS:
                icon = 15;
                break;
            case SOLID_WITHOUT_PLANE_STATUS:
                icon = 29;
                break;
            case SOLID_MEASURE_STATUS:
                icon = 31;
                break;
            default:
                break;
        }
        // Applied after the switch, so INIT_PLANE_STATUS and ADJUSTING_STATUS set the more and
        // button visibility first and then apply mask 1.
        buttonManager.applyVisibilityMask(icon);
    }

    /**
     * show guide tips once a plane is detected
     *
     * @param guideTipsStr guide tips
     */
    @Override
    public void showGuideTips(final String guideTipsStr) {
        // Skipped until a plane is detected or while guideTipsDisabled is set; showGuideTipsActual
        // bypasses both checks.
        if (planeDetected && !guideTipsDisabled) {
            showGuideTipsActual(guideTipsStr);
        }
    }

    /**
     * show guide tips
     *
     * @param guideTipsStr guide text
     */
    @Override
    public void showGuideTipsActual(final String guideTipsStr) {
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (measureTipsText != null) {
                    measureTipsText.setText(guideTipsStr);
                    measureTipsText.setGravity(Gravity.CENTER);
                    measureTipsText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Switch animation based on angle
     *
     * @param angle angle
     */
    @Override
    public void showHeightArrowAnimation(int angle) {
        if (heightArrowAnimation != null) {
            // The controller receives messageHandler so the HANDLE_HEIGHT cases can act on it
            // later.
            heightArrowAnimation.requestAnimation(angle, messageHandler);
        }
    }

    /**
     * hide guide tips when a point is detected on the plane.
     */
    @Override
    public void hideGuideTips() {
        if (planeDetected) {
            hideGuideTipsActual();
        }
    }

    /**
     * hide guide tips
     */
    @Override
    public void hideGuideTipsActual() {
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The check runs on the main thread at execution time, so suppression set after
                // posting still keeps the text visible.
                if (tipsSuppressed) {
                    return;
                }

                if (measureTipsText != null) {
                    measureTipsText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * hide the height arrow animation
     */
    @Override
    public void hideHeightArrowAnimation() {
        if (heightArrowAnimation != null) {
            heightArrowAnimation.scheduleLoop(messageHandler);
        }
    }

    public final void setGuideTipsHidden(boolean guideTipsHidden) {
        this.guideTipsHidden = guideTipsHidden;
    }

    public final void accumulateTrackingLoss(int amount) {
        if (!tipsActive) {
            return;
        }

        // Counted only while tips are active; for example, three calls with amount 1 reach the
        // threshold on the third and hide the guide.
        lostTrackingCount += amount;
        if (lostTrackingCount < MINIMUM_LENGTH_TO_START_MEASURE) {
            return;
        }

        // hideUserGuideLayout sets planeDetected and resets the guide tips; both counters restart
        // at zero for the next cycle.
        hideUserGuideLayout();

        tipsActive = false;
        lostTrackingCount = 0;
        trackingCount = 0;
    }

    public final void dispatchButtonClick(int viewId) {
        // only "more" and the mode toggle stay clickable while the tips are active
        boolean overlayTarget = viewId == R.id.more || viewId == R.id.iv_toggle_type;
        // A visible mask overlay blocks every button handled here.
        boolean overlayShowing = overlayController != null && overlayController.isMaskVisible();
        if (overlayShowing) {
            return;
        }
        // While tips are active only the more button and the toggle pass through; delete, revoke,
        // start point and save are ignored.
        if (tipsActive && !overlayTarget) {
            return;
        }
        handleButtonAction(viewId);
    }

    public final void handleButtonAction(int viewId) {
        if (viewId == R.id.more) {
            onMoreClicked();
        } else if (viewId == R.id.delete) {
            if (activityCallback != null) {
                activityCallback.resumeMeasureMode();
            }
        } else if (viewId == R.id.iv_revoke) {
            if (activityCallback != null) {
                // Both revoke views pulse, the inner one to 0.8 and the outer one to 0.9, and then
                // measuring stops; nothing happens without an activity callback.
                pulseViewLater(R.id.iv_revoke, ZOOM_IN_ANIMATION_SCALE);
                pulseViewLater(R.id.iv_revoke_out, ZOOM_OUT_ANIMATION_SCALE);
                activityCallback.stopMeasureMode();
            }
        } else if (viewId == R.id.iv_start_point) {
            // Starting a measurement requires a callback and a detected plane.
            if (activityCallback == null || !planeDetected) {
                return;
            }
            pulseViewLater(R.id.iv_start_point, ZOOM_OUT_ANIMATION_SCALE);
            activityCallback.startMeasureMode();
        } else if (viewId == R.id.tv_save) {
            shareMeasurement();
        }
    }

    public final void onMoreClicked() {
        if (activityCallback == null) {
            return;
        }
        activityCallback.showUnitDialog();
    }

    public final void accumulateTrackingGain(int amount) {
        if (tipsActive) {
            return;
        }

        trackingCount += amount;
        if (trackingCount < MINIMUM_LENGTH_TO_START_MEASURE) {
            return;
        }

        showUserGuideLayout();

        processDisclaimerTips();
        showHeightTip();
        trackingCount = 0;
        lostTrackingCount = 0;
        tipsActive = true;
    }

    public void applyTextScale() {
        ArDisplayUtil.resetTextViewSize(context, measureTipsSecond, TEXT_SIZE_SCALE_FACTOR);
        ArDisplayUtil.resetTextViewSize(context, buttonManager.getAddMeasureTips(), TEXT_SIZE_SCALE_FACTOR);
        ArDisplayUtil.resetTextViewSize(context, measureTipsText, TEXT_SIZE_SCALE_FACTOR);
    }

    public final void shareMeasurement() {
        if (activityCallback == null) {
            return;
        }
        pulseViewLater(R.id.tv_save, ZOOM_IN_ANIMATION_SCALE);
        // The frame request runs before the share is reported to the main service, which is
        // reported only when IMainService.opt returns a service.
        activityCallback.waitForFrame();
        IMainService service = IMainService.opt();
        if (service != null) {
            service.onShareClicked(activityCallback.getParamsJson());
        }
    }

    public final void pulseViewLater(int targetView, float scale) {
        // pulseView touches views, so it is posted to the main thread from any caller.
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                pulseView(targetView, scale);
            }
        });
    }

    /**
     * Set screen size information to an instance of the controller that needs to
     * change tips
     *
     * @param width screen width
     * @param height screen height
     */
    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Set disclaimer information
     *
     * @param disclaimerEnabled whether the disclaimer is shown
     */
    public void setDisclaimerEnabled(boolean disclaimerEnabled) {
        this.disclaimerEnabled = disclaimerEnabled;
    }

    public final void rotateViews(int rotation) {
        if (revokeButton != null) {
            revokeButton.setRotation(rotation);
        }
        if (deleteButton != null) {
            deleteButton.setRotation(rotation);
        }
        if (moreButton != null) {
            moreButton.setRotation(rotation);
        }
        if (userGuideLayout != null) {
            userGuideLayout.setRotation(rotation);
        }
    }

    /**
     * Called when the device direction changes.
     *
     * @param rotation Indicates the device direction in degrees (0, 90 or 270 are handled).
     */
    @Override
    public void onOrientationChanged(int rotation) {
        if (userGuideLayout == null || rootView == null) {
            return;
        }
        // Vertical shift that centres the tips in the rotated layout; for a 2340 px high guide
        // layout inside a 1080 px wide root it is (2340 - 1080) / 2 = 630.
        float updown = (userGuideLayout.getHeight() - rootView.getWidth()) / 2.0F;
        // The tips layout is looked up again on each call instead of relying on the stored field.
        measureTipsLayout = userGuideLayout.findViewById(R.id.measure_tips_layout);
        if (rotation == ROTATION_ANGLE_0) {
            if (measureTipsLayout != null) {
                measureTipsLayout.setTranslationX(0);
                measureTipsLayout.setTranslationY(0);
            }
            rotateViews(0);
        } else if (rotation == ROTATION_ANGLE) {
            if (measureTipsLayout != null) {
                measureTipsLayout.setTranslationX(0);
                measureTipsLayout.setTranslationY(updown);
            }
            rotateViews(270);
        } else if (rotation == ROTATION_ANGLE_270) {
            if (measureTipsLayout != null) {
                measureTipsLayout.setTranslationX(0);
                measureTipsLayout.setTranslationY(updown);
            }
            rotateViews(90);
        }
    }

    @Override
    public void showLineDistance(MotionEvent event, String distance) {
        resultDisplay.showLengthResult(event, distance);
    }

    @Override
    public void onMeasureResultClick(MotionEvent event, String result) {
        resultDisplay.showHeightResult(event, result);
    }

    /**
     * notifies change for measure mode
     *
     * @param mode {@link MeasureMode}
     */
    public void updateMeasureMode(MeasureMode mode) {
        // Stores the mode that updateToggleState, showHeightTip, showTrackingWarning and
        // startGuideAnimation read, and passes it on to the button manager.
        currentMeasureMode = mode;
        if (buttonManager != null) {
            buttonManager.setMeasureMode(mode);
        }
        // While the guide is active the tip text changes at once to match the new mode.
        if (tipsActive) {
            showHeightTip();
        }
    }

    /**
     * setting tips suppressed
     *
     * @param isTipsSuppressed boolean
     */
    public void setTipsSuppressed(boolean isTipsSuppressed) {
        this.tipsSuppressed = isTipsSuppressed;
    }

    public void updateTrackingCounter(boolean hasTrackingFailed, int value) {
        // A true flag feeds accumulateTrackingGain, which can show the guide, and false feeds
        // accumulateTrackingLoss, which can hide it.
        if (hasTrackingFailed) {
            accumulateTrackingGain(value);
        } else {
            accumulateTrackingLoss(value);
        }
    }

    public final void showVolumeTip(String volumeTip) {
        // Weight 1 means only every third call actually shows the text; for example, calls one and
        // two only raise textCounter, and the third displays the tip and resets it.
        showTipAfterCount(volumeTip, 1);
    }

    public final void showTipAfterCount(final String tip, int count) {
        textCounter += count;
        // Text appears only once the accumulated weight reaches 3; below that the call just
        // counts.
        if (textCounter < MINIMUM_LENGTH_TO_START_MEASURE) {
            return;
        }
        // Reset before posting, so the count starts over whether or not the view exists yet.
        textCounter = 0;
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (measureTipsSecond != null) {
                    measureTipsSecond.setText(tip);
                    measureTipsSecond.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void showHeightTip() {
        // Height mode gets the point-at-surface text and every other mode, including null, gets
        // the find-bottom text.
        String resID = currentMeasureMode instanceof HeightMeasureMode
                ? context.getResources().getString(R.string.text_pointasurface_height)
                : context.getResources().getString(R.string.toast_measure_volumn_FindBottom);
        // Passing the full threshold adds 3 to the counter, which reaches the threshold in this
        // one call, so this tip appears immediately.
        showTipAfterCount(resID, MINIMUM_LENGTH_TO_START_MEASURE);
    }

    public final void showGuideTipNow(String guideTips) {
        showGuideTipsActual(guideTips);
    }

    /**
     * Display a prompt when tracking fails.
     *
     * @param reason Tracking Failed Reason.
     */
    public void showTrackingWarning(int reason) {
        if (!tipsActive) {
            return;
        }
        String message;
        // Only runs while tips are active; the message then goes through showVolumeTip, so it
        // shows on every third warning.
        if (reason == REASON_MOTION_TOO_FAST) {
            message = context.getResources().getString(R.string.toast_measure_height_slowdownthephone);
        } else if (reason == MOCK_TRACKING_FAILED) {
            message = context.getResources().getString(R.string.text_movefartheraway);
        } else {
            message = currentMeasureMode instanceof HeightMeasureMode
                    ? context.getResources().getString(R.string.text_pointasurface_height)
                    : context.getResources().getString(R.string.toast_measure_volumn_FindBottom);
        }

        showVolumeTip(message);
    }

    /**
     * Schedules the mask overlay with the given data and position.
     *
     * @param status mask data.
     */
    public void updateOverlayPoints(int[] status, int leftOffset, int topOffset, int width) {
        if (overlayController != null) {
            // Forwards the data and offsets to the overlay, which decides when to show them;
            // nothing happens before createView.
            overlayController.scheduleShowMask(status, leftOffset, topOffset, width);
        }
    }

    public final void showUserGuideLayout() {
        Log.d(TAG, "showUserGuideLayout.");
        // Cleared before the guide is scheduled so startGuideAnimation and the tip gates see no
        // plane.
        planeDetected = false;
        // Forces the initial plane button layout; because INIT_PLANE_STATUS is exempt from the
        // tipsActive check, it applies even while tips are active.
        setIconByMeasureStatus(MeasureStatus.INIT_PLANE_STATUS);
        ArDisplayUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                scheduleGuideAnimation();
            }
        });
    }

    public void startGuideAnimation() {
        Log.d(TAG, "startGuideAnimation mIsDetectedPlane:" + planeDetected);
        // A plane detected during the scheduling delay cancels the start; otherwise the guide
        // helper is handed the current mode.
        if (planeDetected) {
            return;
        }
        if (guideTipsHelper != null) {
            guideTipsHelper.onMeasureModeChanged(currentMeasureMode);
        }
    }

    public void startGuideAnimationNow() {
        Log.d(TAG, "startGuideAnimation mIsDetectedPlane:" + planeDetected);
        if (planeDetected) {
            return;
        }
        if (guideTipsHelper != null) {
            guideTipsHelper.onMeasureModeChanged(currentMeasureMode);
        }
    }

    public final void updateToggleState() {
        if (toggleTypeButton == null) {
            return;
        }
        // Selection mirrors the current mode: selected means height mode, and any other or null
        // mode means line.
        boolean isSelected = currentMeasureMode instanceof HeightMeasureMode;
        toggleTypeButton.setSelected(isSelected);
    }

    public void stopGuideAnimation() {
        if (guideTipsHelper != null) {
            guideTipsHelper.stopGuideAnimation();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Clicks from views without a listener of their own end up in dispatchButtonClick through
        // their id.
        dispatchButtonClick(view.getId());
    }
}
