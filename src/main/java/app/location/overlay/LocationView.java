/*
 * Shows a my-location button over the map with three images: selected, pressed and unselected,
 * each loaded from an asset and scaled by the display factor. The button reacts to touch only
 * while selected is true, which showSelectState sets together with the matching image. On release
 * it enables my-location on the map delegate. If a location is available, it then shows the
 * location overlay and moves the camera there at the current zoom. destroy removes the image view
 * and recycles both the source and scaled bitmaps.
 */
package app.location.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.model.LatLng;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

public final class LocationView extends LinearLayout {
    /**
     * Starts false even though the constructor displays the selected image, so touches are ignored
     * until showSelectState(true) is called.
     */
    public boolean selected = false;
    public ImageView locationImage;
    public IAMapDelegate mapDelegate;
    public Bitmap pressedSource;
    public Bitmap selectedSource;
    public Bitmap pressedBitmap;
    public Bitmap selectedBitmap;
    public Bitmap unselectedSource;
    public Bitmap unselectedBitmap;

    @SuppressLint("ClickableViewAccessibility")
    public LocationView(Context context, IAMapDelegate iAMapDelegate) {
        super(context);
        this.mapDelegate = iAMapDelegate;
        try {
            this.selectedSource = BitmapUtils.loadBitmap(context, "location_selected.png");
            this.selectedBitmap = BitmapUtils.scaleBitmap(this.selectedSource, DisplayScale.scaleFactor);
            this.pressedSource = BitmapUtils.loadBitmap(context, "location_pressed.png");
            this.pressedBitmap = BitmapUtils.scaleBitmap(this.pressedSource, DisplayScale.scaleFactor);
            this.unselectedSource = BitmapUtils.loadBitmap(context, "location_unselected.png");
            this.unselectedBitmap = BitmapUtils.scaleBitmap(this.unselectedSource, DisplayScale.scaleFactor);
            this.locationImage = new ImageView(context);
            this.locationImage.setImageBitmap(this.selectedBitmap);
            this.locationImage.setClickable(true);
            // Padding values are raw pixels and are not multiplied by DisplayScale.scaleFactor,
            // unlike the images.
            this.locationImage.setPadding(0, 20, 20, 0);
            this.locationImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    // While unselected, the touch gets no pressed feedback and triggers no camera
                    // move.
                    if (!LocationView.this.selected) {
                        return false;
                    }
                    // Action 0 is ACTION_DOWN, which shows the pressed image; action 1, ACTION_UP,
                    // restores the selected image and acts.
                    if (motionEvent.getAction() == 0) {
                        LocationView.this.locationImage.setImageBitmap(LocationView.this.pressedBitmap);
                    } else if (motionEvent.getAction() == 1) {
                        try {
                            LocationView.this.locationImage.setImageBitmap(LocationView.this.selectedBitmap);
                            // My-location is switched on before the location is read. When
                            // getMyLocation returns null, the camera stays put, although the
                            // selected image has already been restored.
                            LocationView.this.mapDelegate.setMyLocationEnabled(true);
                            Location myLocation = LocationView.this.mapDelegate.getMyLocation();
                            if (myLocation == null) {
                                return false;
                            }
                            LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                            LocationView.this.mapDelegate.showMyLocationOverlay(myLocation);
                            // newLatLngZoom with the current zoom level recentres without zooming,
                            // and moveCamera jumps there rather than animating.
                            LocationView.this.mapDelegate.moveCamera(CameraUpdateBuilder.newLatLngZoom(latLng, LocationView.this.mapDelegate.getZoomLevel()));
                        } catch (Throwable t) {
                            ErrorReporter.reportError(t, "LocationView", "onTouch");
                            t.printStackTrace();
                        }
                    }
                    // Always false, so the ImageView's own click handling still receives the
                    // events.
                    return false;
                }
            });
            addView(this.locationImage);
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "LocationView", "create");
            t.printStackTrace();
        }
    }

    public final void destroy() {
        try {
            removeAllViews();
            if (this.selectedBitmap != null) {
                BitmapUtils.recycleBitmap(this.selectedBitmap);
            }
            if (this.pressedBitmap != null) {
                BitmapUtils.recycleBitmap(this.pressedBitmap);
            }
            if (this.pressedBitmap != null) {
                BitmapUtils.recycleBitmap(this.unselectedBitmap);
            }
            // Fields are nulled after recycling so that a later destroy does not recycle them
            // again.
            this.selectedBitmap = null;
            this.pressedBitmap = null;
            this.unselectedBitmap = null;
            if (this.selectedSource != null) {
                BitmapUtils.recycleBitmap(this.selectedSource);
                this.selectedSource = null;
            }
            if (this.pressedSource != null) {
                BitmapUtils.recycleBitmap(this.pressedSource);
                this.pressedSource = null;
            }
            if (this.unselectedSource != null) {
                BitmapUtils.recycleBitmap(this.unselectedSource);
                this.unselectedSource = null;
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "LocationView", "destroy");
            t.printStackTrace();
        }
    }

    public final void showSelectState(boolean select) {
        // Stored before the try, so touch gating follows the new state even if updating the image
        // throws, for example when the constructor failed and locationImage is null.
        this.selected = select;
        try {
            if (select) {
                this.locationImage.setImageBitmap(this.selectedBitmap);
            } else {
                this.locationImage.setImageBitmap(this.unselectedBitmap);
            }
            this.locationImage.invalidate();
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "LocationView", "showSelect");
            t.printStackTrace();
        }
    }
}
