/*
 * Shows the device position on a map as a marker plus a circle whose radius is the reported
 * accuracy. It also steers the camera and a compass sensor helper according to a numeric location
 * type. onLocationChanged is the main entry: it stores the fix, creates overlays when needed,
 * rotates the marker from the bearing, and then either animates the marker to the new point or
 * moves the camera straight away. When the animation ends, its listener calls moveMapToLocation.
 * setLocationType turns the type into the flags that updateRotation and moveMapToLocation read,
 * and it registers or unregisters sensors. destroy removes the overlays and stops the sensors.
 */
package app.location.overlay;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.location.Location;
import android.os.RemoteException;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.base.ae.gmap.GLMapState;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

public final class MyLocationOverlay {

    /**
     * 我的位置 图标
     */
    public Marker marker;

    /**
     * 可以理解为定位的精度
     */
    public Circle circle;

    public android.content.Context context;

    /**
     * Is given the current marker and is told when to register or unregister sensors and whether
     * to follow the camera.
     */
    public CompassSensorHelper locationController;
    public IAMapDelegate map;
    public MyLocationStyle style = new MyLocationStyle();

    /**
     * Last accepted fix. It stays null until a fix arrives while the style is showing, and until
     * then moveMapToLocation does nothing.
     */
    public LatLng location;

    /**
     * Metres from Location.getAccuracy, used directly as the circle radius; a value of -1 leaves
     * the radius unchanged in onLocationChanged.
     */
    public double accuracy;

    /**
     * Created on the first animateToLocation call and reused afterwards; it keeps the same
     * listeners for its whole life.
     */
    public ValueAnimator animator;
    public LatLngEvaluator evaluator;

    /**
     * Starts at 4, and the constructor applies type 4 again so that the flags below match it.
     */
    public int locationType = 4;
    /**
     * Cleared on every type change; together with compassMode it limits camera centring to the
     * first fix after the change.
     */
    public boolean movedToLocation = false;

    public boolean followLocation = false;// 一直保持在地图中心
    public boolean compassMode = false;// 首次定位至中心 后面不会再定位中心位置
    public boolean rotateWithBearing = false; // 定位图标的方向的角度 会随着姿态变化
    public boolean locationMode = false; // 开启方向传感器
    public boolean rotateMode = false; // 镜头角度设为45度 并随传感器转动

    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        public final void onAnimationStart(Animator animation) {
        }

        public final void onAnimationRepeat(Animator animation) {
        }

        // The camera follows only after the marker reaches its target, so the map does not move
        // while the marker is still in motion.
        public final void onAnimationEnd(Animator animation) {
            moveMapToLocation();
        }

        public final void onAnimationCancel(Animator animation) {
        }
    };
    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        // On each frame, moves both the circle centre and the marker to the interpolated LatLng.
        // Exceptions are printed instead of being thrown into the animator.
        public final void onAnimationUpdate(ValueAnimator animation) {
            try {
                if (circle != null) {
                    LatLng newPos = (LatLng) animation.getAnimatedValue();
                    circle.setCenter(newPos);

                    marker.setPosition(newPos);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Keeps the application context so that no shorter-lived context is held. Applying type 4 with
     * map2d true means follow plus sensors, without the zoom step.
     */
    public MyLocationOverlay(IAMapDelegate amapImpl, Context context) {
        this.context = context.getApplicationContext();
        this.map = amapImpl;
        this.locationController = new CompassSensorHelper(this.context, amapImpl);
        setLocationType(4, true);
    }


    public void setVisible(boolean flag) {
        // Calls a setter only when the visibility actually differs, so repeated calls with the
        // same flag do nothing.
        if (circle != null && circle.isVisible() != flag) {
            circle.setVisible(flag);
        }

        if (marker != null && marker.isVisible() != flag) {
            marker.setVisible(flag);
        }

    }

    public MyLocationStyle getStyle() {
        return style;
    }

    public void setMarkerRotation(float rotateAngle) {
        if (marker == null) {
        } else {
            marker.setRotateAngle(rotateAngle);
        }
    }


    public void setMyLocationType(int locationType) {
        this.setLocationType(locationType, false);
    }

    /**
     * Clears every flag except rotateWithBearing, so types 3, 6, 7 and unknown values keep its
     * previous value. A type that turns on locationMode or rotateMode registers sensors and
     * flattens the marker. Any other type un-flattens the marker, sets tilt and bearing to 0 and
     * unregisters sensors.
     */
    public void setLocationType(int locationType, boolean map2d) {
        this.locationType = locationType;
        this.movedToLocation = false;
        this.compassMode = false;
        this.followLocation = false;
        this.locationMode = false;
        this.rotateMode = false;
        // Example: type 2 sets only followLocation and rotateWithBearing, so it takes the else
        // branch below. Type 7 is the last case and ends the switch without a break.
        switch (locationType) {
            case 1:
                this.followLocation = true;
                this.compassMode = true;
                this.rotateWithBearing = true;
                break;
            case 2:
                this.followLocation = true;
                this.rotateWithBearing = true;
                break;
            case 3:
                this.followLocation = true;
                this.rotateMode = true;
                break;
            case 4:
                this.followLocation = true;
                this.locationMode = true;
                this.rotateWithBearing = false;
                break;
            case 5:
                this.locationMode = true;
                this.rotateWithBearing = false;
                break;
            case 6:
            default:
                break;
            case 7:
                this.rotateMode = true;

        }

        if (this.locationMode || this.rotateMode) {
            // Rotate mode makes the helper follow the camera and sets camera bearing to 45. It
            // zooms to 17 only when map2d is false, as it is for calls through setMyLocationType.
            if (this.rotateMode) {
                this.locationController.setFollowCamera(true);
                if (!map2d) {
                    try {
                        this.map.moveCamera(CameraUpdates.zoomTo(17.0F));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                this.setCameraBearing(45.0F);
            } else {
                this.locationController.setFollowCamera(false);
            }

            this.locationController.registerSensors();
            if (this.marker != null) {
                this.marker.setFlat(true);
            }

        } else {
            if (this.marker != null) {
                this.marker.setFlat(false);
            }

            this.resetCamera();
            this.resetRotation();
            this.stopLocation();
        }

    }

    /**
     * Needs a non-null marker. The animation starts from the marker's current position, or from
     * (0,0) when the marker has none.
     */
    public void animateToLocation(LatLng targetPos) {
        LatLng sourcePos = this.marker.getPosition();
        if (sourcePos == null) {
            sourcePos = new LatLng(0.0D, 0.0D);
        }

        if (this.evaluator == null) {
            this.evaluator = new LatLngEvaluator();
        }

        if (this.animator == null) {
            this.animator = ValueAnimator.ofObject(new LatLngEvaluator(), new Object[]{sourcePos, targetPos});
            this.animator.addListener(this.animatorListener);
            this.animator.addUpdateListener(this.updateListener);
        } else {
            this.animator.setObjectValues(new Object[]{sourcePos, targetPos});
            this.animator.setEvaluator(this.evaluator);
        }

        // A source of exactly (0,0) means there is no real previous position, so a 1 ms duration
        // makes the marker jump. Otherwise it glides for one second, and the end listener then
        // centres the camera.
        if (sourcePos.latitude == 0.0D && sourcePos.longitude == 0.0D) {
            this.animator.setDuration(1L);
        } else {
            this.animator.setDuration(1000L);
        }

        this.animator.start();
    }

    /**
     * A null fix is ignored. When the style hides the location, the overlays are hidden and the
     * fix is not stored.
     */
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }

        this.setVisible(this.style.isMyLocationShowing());

        if (!this.style.isMyLocationShowing()) {
            return;
        }
        this.location = new LatLng(location.getLatitude(), location.getLongitude());
        this.accuracy = location.getAccuracy();
        // Overlays are built only when neither one exists yet. updateOverlays creates both, so the
        // marker is expected to exist by the position comparison below.
        if (this.marker == null && this.circle == null) {
            this.initOverlays();
        }

        if (this.circle != null) {

            try {
                if (this.accuracy != -1) {
                    this.circle.setRadius(this.accuracy);
                }
            } catch (Throwable e) {
                ErrorReporter.logException(e, "MyLocationOverlay", "setCentAndRadius");
                e.printStackTrace();
            }

        }

        this.updateRotation(location.getBearing());



        // If the new point equals the marker's position, no animation runs and no end callback
        // fires, so the camera is moved directly instead.
        if (!this.location.equals(this.marker.getPosition())) {
            this.animateToLocation(this.location);
        } else {
            this.moveMapToLocation();
        }

    }

    /**
     * A hidden style stops camera following and only records the type, without applying its flags.
     * A shown style rebuilds the overlays, hands the marker to the helper and then applies the
     * type.
     */
    public void setMyLocationStyle(MyLocationStyle myLocationStyle) {
        try {
            this.style = myLocationStyle;
            this.setVisible(myLocationStyle.isMyLocationShowing());
            if (!this.style.isMyLocationShowing()) {
                this.locationController.setFollowCamera(false);
                this.locationType = this.style.getMyLocationType();
                return;
            }
            this.initOverlays();
            if (!(this.marker == null && this.circle == null)) {
                this.locationController.setMarker(this.marker);
                this.setMyLocationType(this.style.getMyLocationType());
            }
        } catch (Throwable e) {
            ErrorReporter.logException(e, "MyLocationOverlay", "setMyLocationStyle");
            e.printStackTrace();
        }
    }


    /**
     * Re-registers sensors only when the current type is 3; other types are left alone.
     */
    public void refreshLocationIfFollowing() {
        if (this.locationType != 3) {
        } else if (this.locationController != null) {
            this.locationController.registerSensors();
        }
    }



    public void setCameraBearing(float bearing) {
        if (this.map == null) {
            return;
        }
        try {
            this.map.moveCamera(CameraUpdates.changeBearing(bearing));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Overlays are removed first because removeOverlays tells the helper to drop its marker, which
     * requires the helper to be non-null. Only after that are the sensors unregistered and the
     * helper released.
     */
    public void destroy() throws RemoteException {
        removeOverlays();
        if (this.locationController != null) {
            this.stopLocation();
            this.locationController = null;
        }
    }

    /**
     * Does nothing unless the current type enabled rotateWithBearing. The bearing is reduced to
     * the range −180..180 and applied negated. For example, 270 becomes −90, so the marker is
     * rotated by 90; −200 becomes 160, so the marker is rotated by −160.
     */
    public void updateRotation(float bearing) {
        if (!rotateWithBearing) {
            return;
        }

        float rotateAngle = (float)((double) bearing % 360d);
        if (rotateAngle > 180f) {
            rotateAngle -= 360f;
        } else if (rotateAngle < -180f) {
            rotateAngle += 360f;
        }

        if (marker != null) {
            this.marker.setRotateAngle(-rotateAngle);
        }
    }

    public String getMarkerId() {
        return this.marker != null ? this.marker.getId() : null;
    }

    /**
     * Only drops the references; the circle and marker remain on the map, unlike removeOverlays.
     */
    public void clearOverlays() {
        this.circle = null;
        this.marker = null;
    }

    public String getCircleId() throws RemoteException {
        return this.circle != null ? this.circle.getId() : null;
    }

    /**
     * Requires locationController to be non-null; destroy sets it to null.
     */
    public void stopLocation() {
        this.locationController.unregisterSensors();
    }

    /**
     * Assigns the bundled asset icon when there is no style, or when the style's icon or its
     * bitmap is null, and then builds or updates the overlays.
     */
    public void initOverlays() {
        if (this.style == null) {
            this.style = new MyLocationStyle();
            this.style.myLocationIcon(BitmapDescriptorFactory.fromAsset("location_map_gps_locked.png"));
        } else if (this.style.getMyLocationIcon() != null && this.style.getMyLocationIcon().getBitmap() != null) {
        } else {
            this.style.myLocationIcon(BitmapDescriptorFactory.fromAsset("location_map_gps_locked.png"));
        }

        this.updateOverlays();
    }


    public void resetCamera() {
        this.resetCameraBearing();
    }

    public void resetRotation() {
        this.setCameraBearing(0.0f);
    }


    /**
     * Sets camera tilt to 0. The bearing is reset separately by resetRotation, which calls
     * setCameraBearing(0).
     */
    public void resetCameraBearing() {
        if (this.map == null) {
            return;
        }
        try {
            this.map.moveCamera(CameraUpdates.changeTilt(0.0F));
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing without a fix or when following is off. In compass mode (type 1) only the first
     * call after a type change centres the camera. movedToLocation is set before the camera move,
     * so a move that fails still counts as done.
     */
    public void moveMapToLocation() {
        if (this.location == null) {
        } else if (!this.followLocation) {
        } else if (this.compassMode && this.movedToLocation) {
        } else {
            this.movedToLocation = true;
            try {
                //第一参数是经度，第二个参数是纬度
                IPoint geoPoint = IPoint.obtain();
                // Converts longitude and latitude into the map's internal geo point, and the
                // camera is then animated to that centre.
                GLMapState.lonlat2Geo(this.location.longitude, this.location.latitude, geoPoint);
                this.map.animateCamera(CameraUpdates.changeGeoCenter(geoPoint));
            } catch (Throwable e) {
                ErrorReporter.logException(e, "MyLocationOverlay", "moveMapToLocation");
                e.printStackTrace();
            }

        }
    }

    /**
     * Creates the circle (zIndex 1) and a hidden marker if they are missing. It then copies style
     * values, touching only those that differ. The marker is shown only once a fix exists, while
     * the circle is shown regardless. Everything runs inside one try block, so a failure skips the
     * remaining steps, including the camera move and the hand-off to the helper.
     */
    public void updateOverlays() {
        try {
            if (this.circle == null) {
                this.circle = this.map.addCircle(new CircleOptions().zIndex(1.0F));
            }

            if (this.circle != null) {
                if (this.circle.getStrokeWidth() != this.style.getStrokeWidth()) {
                    this.circle.setStrokeWidth(this.style.getStrokeWidth());
                }

                if (this.circle.getFillColor() != this.style.getRadiusFillColor()) {
                    this.circle.setFillColor(this.style.getRadiusFillColor());
                }

                if (this.circle.getStrokeColor() != this.style.getStrokeColor()) {
                    this.circle.setStrokeColor(this.style.getStrokeColor());
                }

                if (this.location != null) {
                    this.circle.setCenter(this.location);
                }

                this.circle.setRadius(this.accuracy);
                this.circle.setVisible(true);


            }

            if (this.marker == null) {
                this.marker = this.map.addMarker(new MarkerOptions().visible(false));
            }

            if (this.marker != null) {
                if (this.marker.getAnchorU() != this.style.getAnchorU() || this.marker.getAnchorV() != this.style.getAnchorV()) {
                    this.marker.setAnchor(this.style.getAnchorU(), this.style.getAnchorV());
                }

                // Sets the icon when the marker has none. Otherwise it replaces the icon only when
                // the style icon is non-null and differs from the marker's first icon.
                if (this.marker.getIcons() != null && this.marker.getIcons().size() != 0) {
                    if (this.style.getMyLocationIcon() != null && !this.marker.getIcons().get(0).equals(this.style.getMyLocationIcon())) {
                        this.marker.setIcon(this.style.getMyLocationIcon());
                    }
                } else {
                    this.marker.setIcon(this.style.getMyLocationIcon());
                }

                if (this.location != null) {
                    this.marker.setPosition(this.location);
                    this.marker.setVisible(true);
                }
            }

            this.moveMapToLocation();

            this.locationController.setMarker(this.marker);

        } catch (Throwable e) {
            ErrorReporter.logException(e, "MyLocationOverlay", "myLocStyle");
            e.printStackTrace();
        }

    }

    /**
     * The circle is removed through the map by its id and the marker through its own remove. The
     * circle reference is cleared even when the removal throws.
     */
    public void removeOverlays() {
        if (this.circle != null) {
            try {
                this.map.removeGLOverlay(this.circle.getId());
            } catch (Throwable e) {
                ErrorReporter.logException(e, "MyLocationOverlay", "locationIconRemove");
                e.printStackTrace();
            }
            this.circle = null;
        }

        if (this.marker != null) {
            this.marker.remove();
            this.marker = null;
            this.locationController.setMarker(null);
        }

    }


    /**
     * Interpolates latitude and longitude linearly and independently. For example, start (0,0),
     * end (10,20) and fraction 0.5 give (5,10).
     */
    public static final class LatLngEvaluator implements TypeEvaluator {

        public final Object evaluate(float fraction, Object startValue, Object endValue) {
            LatLng latLng0 = (LatLng) startValue;
            LatLng latLng1 = (LatLng) endValue;
            double lat0 = latLng0.latitude;
            double lat1 = latLng1.latitude;
            double lng1 = latLng1.longitude;
            double lng0 = latLng0.longitude;
            double lat = (fraction * (lat1 - lat0)) + lat0;
            double lngDelta = fraction * (lng1 - lng0);
            return new LatLng(lat, lngDelta + lng0);
        }
    }

}
