/*
 * Plays a looping arrow hint on an ImageView: the arrow slides back and forth along one axis while
 * fading in and out. requestAnimation and scheduleLoop post messages 112 and 113 to a caller's
 * Handler, and the animating flag blocks duplicate requests. setArrowAngle rotates the arrow and
 * picks an axis and range, then startArrowAnimation builds and starts the AnimatorSet. When the
 * set ends, its listener hides and re-centres the arrow and clears animating.
 */
package app.arrow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import com.lib.hwar.R;

import app.display.ArDisplayUtil;

public class ArrowAnimationController {
    /**
     * Float copy of ARROW_BASE_Y, used when the end listener resets translationY to the resting
     * position.
     */
    public final static float ARROW_BASE_Y_F = 165f;
    public final static int ARROW_BASE_Y = 165;
    public final static int ARROW_STEP = 30;
    public final static int ARROW_SHIFT = -20;

    public final static float ZERO_OFFSET_F = 0f;
    public final static float ALPHA_MIN = 0.0f;
    public final static float ALPHA_MAX = 1.0f;

    /**
     * One cycle of both the slide and the fade lasts this long, because both run in one
     * AnimatorSet.
     */
    public final static int ANIM_DURATION_MS = 1200;

    /**
     * Control points of a cubic Bezier easing curve that starts and ends slowly.
     */
    public final static float INTERP_X1 = 0.33f;
    public final static float INTERP_Y1 = 0f;
    public final static float INTERP_X2 = 0.67f;
    public final static float INTERP_Y2 = 1f;

    public final static int ANGLE_0 = 0;
    public final static int ANGLE_90 = 90;
    public final static int ANGLE_180 = 180;
    public final static int ANGLE_270 = 270;

    public final static String TAG = "ArrowAnimationController";
    public View rootView;
    public ImageView arrowView;
    public Interpolator interpolator = null;
    public AnimatorSet animatorSet = null;
    /**
     * Set by requestAnimation and cleared only by the end listener, so at most one request is in
     * flight at a time.
     */
    public volatile boolean animating = false;

    public ArrowAnimationController(View view) {
        this.rootView = view;
        initViews();
    }

    /**
     * Posts message 113 only while animating, first removing any pending 113 so at most one is
     * queued.
     */
    public void scheduleLoop(Handler handler) {
        if (animating && handler != null) {
            if (handler.hasMessages(113)) {
                handler.removeMessages(113);
            }
            handler.sendEmptyMessage(113);
        }
    }

    public final void initViews() {
        arrowView = (ImageView) rootView.findViewById(R.id.height_arrow_up);
        interpolator = new PathInterpolator(INTERP_X1, INTERP_Y1, INTERP_X2, INTERP_Y2);
    }

    /**
     * Both animators repeat forever, so onAnimationEnd fires only after cancel(), and that is when
     * the arrow is reset.
     */
    public final void startArrowAnimation(final ImageView arrow, String property, int from, int to) {
        ObjectAnimator translate = ObjectAnimator.ofFloat(arrow, property, from, to);
        translate.setRepeatCount(ValueAnimator.INFINITE);
        translate.setRepeatMode(ValueAnimator.RESTART);

        // Fades 0 to 1 to 0 over each cycle on arrowView, whichever view was passed as arrow.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(arrowView, "alpha", ALPHA_MIN, ALPHA_MAX, ALPHA_MIN);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatMode(ValueAnimator.RESTART);

        arrowView.setVisibility(View.VISIBLE);
        animatorSet = new AnimatorSet();
        animatorSet.play(translate).with(alpha);
        animatorSet.setInterpolator(interpolator);
        animatorSet.setDuration(ANIM_DURATION_MS);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                arrowView.setVisibility(View.GONE);
                arrowView.setTranslationX(ArDisplayUtil.dpToPx(ZERO_OFFSET_F));
                arrowView.setTranslationY(ArDisplayUtil.dpToPx(ARROW_BASE_Y_F));
                animatorSet = null;
                animating = false;
            }
        });
    }

    public void setVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }

    /**
     * Rotation is -angle, so the arrow turns counterclockwise. Example: 0 slides translationY from
     * dp(165) to dp(135), 90 slides translationX from dp(-20) to dp(-50), 180 slides Y from
     * dp(135) to dp(165), and 270 slides X from dp(20) to dp(50).
     */
    public void setArrowAngle(int angle) {
        arrowView.setRotation(-angle);

        switch (angle) {
            case ANGLE_0:
                startArrowAnimation(arrowView, "translationY", ArDisplayUtil.dpToPx(ARROW_BASE_Y), ArDisplayUtil.dpToPx(ARROW_BASE_Y-ARROW_STEP));
                break;
            case ANGLE_90:
                startArrowAnimation(arrowView, "translationX", ArDisplayUtil.dpToPx(ARROW_SHIFT), ArDisplayUtil.dpToPx(ARROW_SHIFT-ARROW_STEP));
                break;
            case ANGLE_180:
                startArrowAnimation(arrowView, "translationY", ArDisplayUtil.dpToPx(ARROW_BASE_Y-ARROW_STEP), ArDisplayUtil.dpToPx(ARROW_BASE_Y));
                break;
            case ANGLE_270:
                startArrowAnimation(arrowView, "translationX", ArDisplayUtil.dpToPx(-ARROW_SHIFT), ArDisplayUtil.dpToPx(-ARROW_SHIFT+ARROW_STEP));
                break;
            // Any other angle uses the same upward slide as 0.
            default:
                startArrowAnimation(arrowView, "translationY", ArDisplayUtil.dpToPx(ARROW_BASE_Y), ArDisplayUtil.dpToPx(ARROW_BASE_Y-ARROW_STEP));
                break;
        }
    }

    /**
     * animating is set before the message is sent, so calls that arrive before the handler runs
     * are ignored. The angle travels as the message object.
     */
    public void requestAnimation(int angle, Handler handler) {
        if (!animating && handler != null) {
            if (handler.hasMessages(112)) {
                handler.removeMessages(112);
            }
            animating = true;
            handler.sendMessage(handler.obtainMessage(112, angle));
        }
    }

    /**
     * With no set built yet, nothing happens. A cancel runs the end listener, which resets the
     * view.
     */
    public void cancelAnimation() {
        if (animatorSet != null) {
            if(animatorSet.isRunning()){
                animatorSet.cancel();
            }
        }
    }
}
