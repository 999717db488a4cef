/*
 * Shows a compass needle over the map that follows the map's rotation and tilt, and on tap
 * animates the camera back to zero bearing and zero tilt. The constructor loads one needle image
 * and makes two scaled copies. It also builds a padded resting image and installs an ImageView,
 * whose image matrix invalidateAngle rebuilds from the map delegate's current angle and camera
 * degree. Touch swaps the resting image for the larger copy while pressed. showCompass re-syncs
 * the angle each time the view is shown. destroy recycles the bitmaps and drops the matrix, and
 * invalidateAngle recreates the matrix if it is called later.
 */
package app.location.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.model.CameraPosition;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

public final class CompassView extends LinearLayout {
    public IAMapDelegate mapDelegate;
    public Matrix matrix = new Matrix();
    /**
     * Needle scaled to 0.8 times the display scale factor. It is shown while the needle is held
     * down, and its size fixes the size of pressedBitmap.
     */
    public Bitmap rotatedBitmap;
    public Bitmap bitmap;
    /**
     * The 0.7-scaled needle centred on a transparent canvas the size of rotatedBitmap. It is the
     * resting image, and because both share dimensions, swapping them on touch leaves the drawable
     * bounds that the matrix pivots around unchanged.
     */
    public Bitmap pressedBitmap;
    public ImageView imageView;

    public CompassView(Context context, IAMapDelegate iAMapDelegate) {
        super(context);
        this.mapDelegate = iAMapDelegate;
        try {
            this.bitmap = BitmapUtils.loadBitmap(context, "maps_dav_compass_needle_large.png");
            // Both scalings start from the one loaded image, so the 0.8 copy must be made before
            // the next line overwrites bitmap with its 0.7 copy.
            this.rotatedBitmap = BitmapUtils.scaleBitmap(this.bitmap, DisplayScale.scaleFactor * 0.8f);
            this.bitmap = BitmapUtils.scaleBitmap(this.bitmap, DisplayScale.scaleFactor * 0.7f);
            if (!(this.rotatedBitmap == null) && !(this.bitmap == null)) {
                // the smaller needle is drawn centered on a canvas the size of the larger one
                this.pressedBitmap = Bitmap.createBitmap(this.rotatedBitmap.getWidth(), this.rotatedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(this.pressedBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                // Centring offset: with an 80 px wide larger needle and a 70 px smaller one, the
                // smaller is drawn (80 - 70) / 2 = 5 px in from each side, and likewise
                // vertically.
                canvas.drawBitmap(this.bitmap, ((float) (this.rotatedBitmap.getWidth() - this.bitmap.getWidth())) / 2.0f, ((float) (this.rotatedBitmap.getHeight() - this.bitmap.getHeight())) / 2.0f, paint);
                this.imageView = new ImageView(context);
                this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                this.imageView.setImageBitmap(this.pressedBitmap);
                this.imageView.setClickable(true);
                // Runs after the resting image is set, so the first matrix pivots on that image's
                // bounds.
                invalidateAngle();
                this.imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View view, MotionEvent motionEvent) {
                        try {
                            if (CompassView.this.mapDelegate.isMaploaded()) {
                                // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; other
                                // actions change nothing.
                                if (motionEvent.getAction() == 0) {
                                    CompassView.this.imageView.setImageBitmap(CompassView.this.rotatedBitmap);
                                } else if (motionEvent.getAction() == 1) {
                                    CompassView.this.imageView.setImageBitmap(CompassView.this.pressedBitmap);
                                    CameraPosition cameraPosition = CompassView.this.mapDelegate.getCameraPosition();
                                    // Keeps the current target and zoom; the two zero arguments
                                    // reset tilt and bearing, so the map turns back north-up and
                                    // flat.
                                    CompassView.this.mapDelegate.animateCamera(CameraUpdateBuilder.newCameraPosition(new CameraPosition(cameraPosition.target, cameraPosition.zoom, 0.0f, 0.0f)));
                                }
                                // Returning false leaves the event unconsumed, so the ImageView's
                                // own click handling still runs.
                                return false;
                            }
                            return false;
                        } catch (Throwable t) {
                            ErrorReporter.reportError(t, "CompassView", "onTouch");
                            t.printStackTrace();
                        }
                        return false;
                    }
                });
                addView(this.imageView);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "CompassView", "create");
            t.printStackTrace();
        }
    }

    public final void destroy() {
        try {
            removeAllViews();
            if (this.pressedBitmap != null) {
                BitmapUtils.recycleBitmap(this.pressedBitmap);
            }
            if (this.rotatedBitmap != null) {
                BitmapUtils.recycleBitmap(this.rotatedBitmap);
            }
            if (this.bitmap != null) {
                BitmapUtils.recycleBitmap(this.bitmap);
            }
            if (this.matrix != null) {
                this.matrix.reset();
                // Nulling is allowed because invalidateAngle creates a fresh Matrix whenever this
                // field is null.
                this.matrix = null;
            }
            this.bitmap = null;
            this.pressedBitmap = null;
            this.rotatedBitmap = null;
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "CompassView", "destroy");
            t.printStackTrace();
        }
    }

    public final void showCompass(boolean show) {
        if (show) {
            setVisibility(VISIBLE);
            invalidateAngle();
            return;
        }
        setVisibility(GONE);
    }

    public final void invalidateAngle() {
        try {
            int engineIDWithType;
            if (this.mapDelegate != null) {
                if (this.imageView != null) {
                    // The engine id of type 1 is fetched once so that the camera degree and the
                    // map angle are read for the same engine.
                    engineIDWithType = this.mapDelegate.getGLMapEngine().getEngineIDWithType(1);
                    float cameraDegree = this.mapDelegate.getCameraDegree(engineIDWithType);
                    float mapAngle = this.mapDelegate.getMapAngle(engineIDWithType);
                    if (this.matrix == null) {
                        this.matrix = new Matrix();
                    }
                    this.matrix.reset();
                    // Rotating by the negated map angle around the drawable's centre makes the
                    // needle turn against the map's rotation.
                    this.matrix.postRotate(-mapAngle, ((float) this.imageView.getDrawable().getBounds().width()) / 2.0f, ((float) this.imageView.getDrawable().getBounds().height()) / 2.0f);
                    // squash vertically by the camera tilt
                    this.matrix.postScale(1.0f, (float) Math.cos((((double) cameraDegree) * 3.141592653589793d) / 180.0d), ((float) this.imageView.getDrawable().getBounds().width()) / 2.0f, ((float) this.imageView.getDrawable().getBounds().height()) / 2.0f);
                    // Because post-operations apply in order, the needle is rotated first and then
                    // squashed by cos(tilt). Tilt 0 gives a factor of 1 and no change, while tilt
                    // 60 gives 0.5 and halves the height.
                    this.imageView.setImageMatrix(this.matrix);
                }
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "CompassView", "invalidateAngle");
            t.printStackTrace();
        }
    }
}
