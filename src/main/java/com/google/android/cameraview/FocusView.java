/*
 * Draws a camera focus marker as four outer arcs and four inner arcs turned 45 degrees, inside a
 * square whose side is twice outerRadius, and places it on screen with translation rather than
 * layout. currentColor holds the state to paint, and each state change calls invalidate so onDraw
 * repaints with it. startFocusing, onFocusSuccess and onFocusFailed all reuse one rotation
 * ObjectAnimator, so a new state's rotation replaces a running one. The success and failure
 * methods only act while the view is visible, so showAt or startFocusing must come first.
 */
package com.google.android.cameraview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lib.camera.R;

public class FocusView extends View {
  public final String className = getClass().getSimpleName();

  public int strokeWidth;
  public int outerRadius;
  public int innerRadius;

  public int colorNormal;
  public int colorFailed;
  public int colorSuccess;
  public int currentColor;

  public RectF outerRect;
  public RectF innerRect;

  public Paint paint;
  public ObjectAnimator animator;

  public int    viewWidth;
  public int    viewHeight;

  public FocusView(Context context) {
    this(context, null);
  }

  public FocusView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Resources res = context.getResources();
    outerRadius   = res.getDimensionPixelSize(R.dimen.radius_outer);
    innerRadius   = res.getDimensionPixelSize(R.dimen.radius_inner);
    strokeWidth   = res.getDimensionPixelSize(R.dimen.stroke_width);
    colorFailed   = res.getColor(R.color.focus_failed);
    colorSuccess  = res.getColor(R.color.focus_success);

    colorNormal = currentColor = res.getColor(R.color.focus_normal);

    // Inset by strokeWidth so the stroke stays inside the view, e.g. outerRadius 40 and stroke 2
    // give a box from 2 to 78.
    outerRect = new RectF(strokeWidth, strokeWidth, outerRadius * 2 - strokeWidth, outerRadius * 2 - strokeWidth);
    // Centred on (outerRadius, outerRadius), the same centre as outerRect.
    innerRect = new RectF(outerRadius - innerRadius, outerRadius - innerRadius, outerRadius + innerRadius, outerRadius + innerRadius);

    paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(strokeWidth);
    setupAnimator();
  }

  public static RectF toRectF(Rect r) {
    return new RectF(r.left, r.top, r.right, r.bottom);
  }

  public void centerView() {
    // Puts the marker's centre at the middle of the given size, e.g. width 1080 and outerRadius 40
    // give 500.
    int newX = (viewWidth / 2) - outerRadius;
    int newY = (viewHeight / 2) - outerRadius;
    setTranslationX(newX);
    setTranslationY(newY);
  }

  public final void drawFocusArcs(Canvas canvas, int color) {
    paint.setColor(color);
    for (int i = 0; i < 4; i++) {
      RectF rect = outerRect;
      int startAngle = 90 * i;
      // Each arc spans 80 of its quadrant's 90 degrees, starting 5 in, leaving 10-degree gaps; the
      // inner arcs are shifted 45 degrees.
      canvas.drawArc(rect, startAngle + 5, 80, false, paint);
      canvas.drawArc(innerRect, startAngle + 5 + 45, 80, false, paint);
    }
  }


  public void onFocusFailed() {
    if (getVisibility() == VISIBLE) {
      currentColor = colorFailed;
      invalidate();
      // Spins back from 180 to 0 in 200 ms; the shared animator is cancelled first, ending any
      // focusing spin.
      ObjectAnimator failAnimator = createRotationAnimator(180, 0, 200);
      failAnimator.start();
    }
  }

  public void onFocusSuccess() {
    if (getVisibility() == VISIBLE) {
      currentColor = colorSuccess;
      invalidate();
      ObjectAnimator successAnimator = createRotationAnimator(90, 0, 200);
      successAnimator.start();
    }
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawFocusArcs(canvas, currentColor);
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Ignores the parent's specs; the view is always a square of side twice outerRadius.
    setMeasuredDimension(outerRadius * 2, outerRadius * 2);
  }

  public void hide() {
    setVisibility(View.GONE);
  }

  public void setSize(int w, int h) {
    viewWidth  = w;
    viewHeight = h;
    centerView();
  }

  public final void setupAnimator() {
    animator = new ObjectAnimator();
    animator.setTarget(this);
    animator.setPropertyName("rotation");
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
  }

  public void showAt(float x, float y) {
    // x and y are the marker's centre, so the top-left corner is moved back by outerRadius.
    setTranslationX(x - outerRadius);
    setTranslationY(y - outerRadius);
    setVisibility(VISIBLE);
    currentColor = colorNormal;
    invalidate();
  }

  public ObjectAnimator createRotationAnimator(float start, float end, long duration) {
    // The single animator is shared, so it is stopped before new values and duration are set, and
    // the same instance is returned.
    animator.cancel();
    animator.setFloatValues(start, end);
    animator.setDuration(duration);
    return animator;
  }

  public void startFocusing() {
    setVisibility(View.VISIBLE);
    currentColor = colorNormal;
    invalidate();
    ObjectAnimator startFocusAnimator = createRotationAnimator(0, 90, 500);
    startFocusAnimator.start();
  }
}
