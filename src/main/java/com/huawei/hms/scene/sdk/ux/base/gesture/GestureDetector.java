/*
 * Turns raw touch events into drag, tap, double-tap, pinch and twist callbacks on an
 * OnGestureEventListener. The owner passes every MotionEvent to onTouchEvent, which updates the
 * shared state fields and fires callbacks. A first finger starts a drag and may arm a double tap.
 * A second finger pauses dragging and records the baseline span and finger vector for pinch and
 * twist. Lifting the last finger reports a tap, double tap or drag end and resets state. Copies of
 * the previous down and up events are kept across gestures to time double taps.
 */
package com.huawei.hms.scene.sdk.ux.base.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.huawei.hms.scene.math.Vector2;

public class GestureDetector {

    private final OnGestureEventListener listener;

    /**
     * Twice the platform's scaled touch slop; ACTION_MOVE compares the squared finger movement
     * against this value directly.
     */
    private final int touchSlop;

    private final int doubleTapSlop;

    private boolean dragging = false;

    private boolean rotating = false;

    private boolean pinching = false;

    private boolean moved = false;

    private boolean doubleTapPending = false;

    /**
     * Product of the per-event span ratios since two fingers went down; a pinch is reported only
     * once this leaves the 0.9 to 1.1 band.
     */
    private float scale = 1.0f;

    /**
     * Sum in degrees of the per-event twist angles; a twist is reported only once this passes plus
     * or minus 10.
     */
    private float rotation = 0.0f;

    /**
     * Finger distance that the next span is divided by; it is reset on each move while pinching is
     * active.
     */
    private float initialSpan;

    private long downTime;

    /**
     * Pointer 0 minus pointer 1 at the twist baseline, used to measure the angle change on the
     * next move.
     */
    private Vector2 startVector;
    /**
     * Last position reported to onDrag; it is updated only when a drag fires, so small moves add
     * up until they pass the slop.
     */
    private Vector2 lastPoint;

    private MotionEvent previousDownEvent;

    private MotionEvent previousUpEvent;

    public GestureDetector(Context context, OnGestureEventListener listener) {
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = 2 * configuration.getScaledTouchSlop();
        doubleTapSlop = configuration.getScaledDoubleTapSlop();
    }

    /**
     * Needs at least two pointers; for example, fingers at (0,0) and (30,40) give a span of 50.
     */
    private static float spanOf(MotionEvent event) {
        float deltaX = event.getX(0) - event.getX(1);
        float deltaY = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: { // 第一根手指按下的event.确定双击事件状态的起始点.
                dragging = true;
                rotating = false;
                pinching = false;
                lastPoint = new Vector2(event.getX(), event.getY());
                downTime = event.getDownTime();
                listener.onDragBegin(event.getX(), event.getY());
                // Arms a double tap when the previous press lasted 50 to 200 ms, this press began
                // 50 to 200 ms after the previous one, and it landed within 2 * doubleTapSlop
                // pixels; with doubleTapSlop 100 the squared limit is 40000, which is 200 px.
                if (previousDownEvent != null && previousUpEvent != null) {
                    boolean isGesture = false;
                    long diff = previousUpEvent.getEventTime() - previousDownEvent.getEventTime();
                    if (diff <= 200L && diff >= 50L) {
                        long nowDiff = event.getEventTime() - previousDownEvent.getEventTime();
                        if (nowDiff <= 200L && nowDiff >= 50L) {
                            int deltaX = (int) previousDownEvent.getX() - (int) event.getX();
                            int deltaY = (int) previousDownEvent.getY() - (int) event.getY();
                            isGesture = deltaX * deltaX + deltaY * deltaY < doubleTapSlop * doubleTapSlop * 4;
                        }
                    }
                    if (isGesture) {
                        doubleTapPending = true;
                    }
                }
                if (previousDownEvent != null) {
                    previousDownEvent.recycle();
                }
                // The old copy is recycled before it is replaced, so at most one pooled down event
                // is held.
                previousDownEvent = MotionEvent.obtain(event);
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: { // 第二根手指按下的event.不处理拖动，视为拖动暂停。放下第二根手指为拖动重新开始。所以要setdragging= false.放到后续的event中，结束状态。确定旋转和缩放事件起始点。
                // dragging becomes true again only on the next ACTION_DOWN, so after the second
                // finger lifts, single-finger moves produce no onDrag.
                dragging = false;
                if (moved) {
                    moved = false;
                }
                // Only the second finger arms pinch and twist; a third finger just resets the
                // baselines from pointers 0 and 1.
                if (event.getPointerCount() == 2) {
                    rotating = true;
                    this.pinching = true;
                }
                initialSpan = spanOf(event);
                startVector = new Vector2(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (event.getPointerCount() == 1) {
                    // A pending double tap fires instead of a tap. Otherwise a tap fires if the
                    // press lasted no longer than the system tap timeout, and it is reported at
                    // lastPoint.
                    if (previousUpEvent != null && doubleTapPending) {
                        listener.onDoubleClick(event.getX(), event.getY());
                        doubleTapPending = false;
                    } else {
                        long diffTime = event.getEventTime() - downTime;
                        if (diffTime <= ViewConfiguration.getTapTimeout()) {
                            listener.onTap(lastPoint.x, lastPoint.y);
                        }
                    }

                    // moved reflects only the last ACTION_MOVE, so a drag whose final move stayed
                    // within the slop sends no onDragEnd.
                    if (moved) {
                        listener.onDragEnd(event.getX(), event.getY());
                    }
                    pinching = false;
                    rotating = false;
                    dragging = false;
                    moved = false;
                    initialSpan = 0;
                    rotation = 0;
                    scale = 1.0f;
                    startVector = Vector2.ZERO;
                    if (previousUpEvent != null) {
                        previousUpEvent.recycle();
                    }
                    // Hold a copy of the event - listeners may have changed the
                    // original.
                    previousUpEvent = MotionEvent.obtain(event);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL: {
                //在放下第二根手指时，暂停拖动事件，所以要重置dragging状态，抬手时不考虑有无移动，直接停止缩放和旋转事件
                if (event.getPointerCount() == 2) {
                    pinching = false;
                    rotating = false;
                    dragging = false;
                    moved = false;
                    initialSpan = 0;
                    rotation = 0;
                    scale = 1.0f;
                    startVector = Vector2.ZERO;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() == 1) {
                    float moveX = event.getX();
                    float moveY = event.getY();
                    float deltaX = moveX - lastPoint.x;
                    float deltaY = moveY - lastPoint.y;
                    // For example, with touchSlop 16 any move longer than 4 px from lastPoint
                    // counts as moved.
                    moved = (deltaX * deltaX + deltaY * deltaY) > touchSlop;
                    if (dragging && moved) {
                        listener.onDrag(lastPoint.x, lastPoint.y, event.getX(), event.getY());
                        lastPoint = new Vector2(event.getX(), event.getY());
                    }
                }

                if (event.getPointerCount() == 2) {
                    Vector2 v = new Vector2(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    Vector2 p1 = startVector;
                    // atan2(x, y) measures the angle from the y axis. A baseline of (0,100) and a
                    // current vector of (100,0) give a twist of 90 degrees.
                    float angle0 = (float) Math.atan2(p1.x, p1.y);
                    float angle1 = (float) Math.atan2(v.x, v.y);
                    float twistAngle = (float) Math.toDegrees(angle1 - angle0);
                    rotation += twistAngle;
                    float newInitialSpan = spanOf(event);
                    // Span ratio against the previous span. For example, 200 to 220 gives 1.1,
                    // which does not exceed 1.1, so nothing fires; a next move to 230 makes scale
                    // about 1.15, which fires onPinch(about 1.045).
                    float delta = newInitialSpan / initialSpan;
                    scale *= delta;
                    // The first of pinch or twist to pass its threshold turns the other off until
                    // fingers lift. Pinch is checked first, so one event never fires both.
                    if (pinching) {
                        if (scale < 0.9f || scale > 1.1f) {
                            listener.onPinch(delta);
                            rotating = false;
                        }
                        initialSpan = spanOf(event);
                    }
                    if (rotating) {
                        if (rotation > 10.0f || rotation < -10.0f) {
                            listener.onTwist(twistAngle);
                            pinching = false;
                        }
                        startVector = new Vector2(v.x, v.y);
                    }
                }
                break;
            }
            default: {
                // Ignore.
            }
        }
        // Every event is reported as consumed, including ignored actions.
        return true;
    }

    /**
     * onTouchEvent ignores the boolean results of these callbacks.
     */
    public interface OnGestureEventListener {

        boolean onDragBegin(float x, float y);

        boolean onDrag(float lastX, float lastY, float currentX, float currentY);

        boolean onDragEnd(float x, float y);

        boolean onPinch(float delta);

        boolean onTwist(float twistAngle);

        boolean onTap(float x, float y);

        boolean onDoubleClick(float x, float y);

    }

    /**
     * The simple implementation of {@link GestureDetector.OnGestureEventListener}.
     */
    public abstract static class SimpleOnGestureEventListener implements OnGestureEventListener {

        /**
         * Every callback here does nothing and returns false, so subclasses override only the
         * gestures they handle.
         */
        @Override
        public boolean onDragBegin(float x, float y) {
            return false;
        }

        @Override
        public boolean onDrag(float startX, float startY, float currentX, float currentY) {
            return false;
        }

        @Override
        public boolean onPinch(float delta) {
            return false;
        }

        @Override
        public boolean onTwist(float twistAngle) {
            return false;
        }

        @Override
        public boolean onTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDragEnd(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleClick(float x, float y) {
            return false;
        }

    }

}
