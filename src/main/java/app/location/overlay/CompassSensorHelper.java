/*
 * Turns device orientation readings into a heading and applies it to a map marker and, optionally,
 * to the camera. The constructor picks one source: the orientation sensor if the device lists one,
 * otherwise the accelerometer and magnetometer pair. registerSensors and unregisterSensors attach
 * and detach this listener for that source. onSensorChanged turns each event into an angle, drops
 * changes under 3 degrees from lastHeading and passes the rest to rotateCamera, but it ignores
 * every event while the map engine reports running animations.
 */
package app.location.overlay;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

import java.util.List;

public final class CompassSensorHelper implements SensorEventListener {
    /**
     * Latest accelerometer and magnetometer readings. Both start as zeros and are replaced by a
     * copy of each event's values, so every azimuth uses the newest pair even if one side has not
     * reported yet.
     */
    public float[] accelerometerValues = new float[3];
    public Sensor accelerometer;
    public Context context;
    /**
     * When true, rotateCamera turns the camera bearing as well as the marker; when false only the
     * marker turns.
     */
    public boolean followCamera = true;
    public Marker marker;
    public float[] magnetometerValues = new float[3];
    public Sensor magnetometer;
    public IAMapDelegate mapDelegate;
    public Sensor orientationSensor;
    public float[] orientationAngles = new float[3];
    public float[] rotationMatrix = new float[9];
    /**
     * Last heading passed to rotateCamera. It starts at 0, so a first reading within 3 degrees of
     * 0, such as 2.5, is skipped.
     */
    public float lastHeading;
    public SensorManager sensorManager;

    public CompassSensorHelper(Context context, IAMapDelegate iAMapDelegate) {
        this.context = context.getApplicationContext();
        mapDelegate = iAMapDelegate;
        try {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // prefer the orientation sensor, otherwise fall back to accelerometer + magnetometer
            if (sensorManager != null && hasOrientationSensor()) {
                orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            } else {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Maps the default display's rotation to degrees: 90, 180, -90 for ROTATION_270, and 0 for
     * natural orientation, a null context or any failure.
     */
    public static int getDisplayRotationAngle(Context context) {
        int i = 0;
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                try {
                    switch (windowManager.getDefaultDisplay().getRotation()) {
                        case Surface.ROTATION_90:
                            i = 90;
                            break;
                        case Surface.ROTATION_180:
                            i = 180;
                            break;
                        case Surface.ROTATION_270:
                            i = -90;
                            break;
                    }
                } catch (Throwable th) {
                }
            }
        }
        return i;
    }

    /**
     * With followCamera the bearing is set to angle and the marker rotated by -angle; otherwise
     * only the marker turns, to 360 - angle, so 30 gives 330. Nothing happens until setMarker has
     * supplied a marker.
     */
    public final void rotateCamera(float angle) {
        if (marker != null) {
            try {
                if (followCamera) {
                    mapDelegate.moveCamera(CameraUpdates.changeBearing(angle));
                    marker.setRotateAngle(-angle);
                    return;
                }
                marker.setRotateAngle(360.0f - angle);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public final float getCorrectedAngle(float sensorAngle) {
        return normalizeAngle(sensorAngle);
    }

    /**
     * Reads the azimuth from a rotation matrix built from the gravity and magnetic vectors and
     * converts it from radians to degrees, roughly -180..180. Returns 0 when getRotationMatrix
     * reports failure; rotationMatrix and orientationAngles are reused across calls.
     */
    public final float computeAzimuth(float[] gravity, float[] geomagnetic) {
        float azimuth = 0;
        if (SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            orientationAngles[0] = (float) Math.toDegrees(orientationAngles[0]);
            azimuth = orientationAngles[0];
        }
        return azimuth;
    }

    /**
     * Registers only the source chosen in the constructor, and the pair only when both sensors
     * exist; unregisterSensors checks the same conditions.
     */
    public final void registerSensors() {
        if (sensorManager != null && orientationSensor != null) {
            sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (sensorManager != null && accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public final void setFollowCamera(boolean z) {
        followCamera = z;
    }

    public final void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        try {
            // skip updates while the map is animating
            if (mapDelegate.getGLMapEngine() != null && mapDelegate.getGLMapEngine().getAnimateionsCount() > 0) {
                return;
            }
            float angle;
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ORIENTATION:
                    angle = event.values[0];
                    float correctedAngle = getCorrectedAngle(angle);
                    // For example, with lastHeading 40 a new 42 differs by 2 and is dropped, while
                    // 44 is applied and stored.
                    if (Math.abs(lastHeading - correctedAngle) < 3.0f) {
                        return;
                    }
                    lastHeading = correctedAngle;
                    rotateCamera(correctedAngle);
                    return;
                case Sensor.TYPE_ACCELEROMETER:
                    accelerometerValues = event.values.clone();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    magnetometerValues = event.values.clone();
                    break;
            }
            // Reached after accelerometer, magnetometer or other sensor events; this azimuth skips
            // the display-rotation correction applied to orientation events.
            angle = computeAzimuth(accelerometerValues, magnetometerValues);
            if (Math.abs(lastHeading - angle) < 3.0f) {
                return;
            }
            lastHeading = angle;
            rotateCamera(angle);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // adds the display rotation and wraps the result into [-180, 180]
    public final float normalizeAngle(float f) {
        // Java's % keeps the sign: 300 plus 90 gives 390 % 360 = 30, 270 plus 0 wraps to -90, and
        // -100 plus -90 gives -190, which wraps to 170.
        f = (f + getDisplayRotationAngle(context)) % 360.0f;
        if (f > 180.0f) {
            f -= 360.0f;
        } else if (f < -180.0f) {
            f += 360.0f;
        }
        // A NaN reading becomes 0 instead of reaching the camera.
        return Float.isNaN(f) ? 0 : f;
    }

    public final void unregisterSensors() {
        if (sensorManager != null && orientationSensor != null) {
            sensorManager.unregisterListener(this, orientationSensor);
        }
        if (sensorManager != null && accelerometer != null && magnetometer != null) {
            sensorManager.unregisterListener(this, accelerometer);
            sensorManager.unregisterListener(this, magnetometer);
        }
    }

    /**
     * Stops at the first TYPE_ORIENTATION sensor found; false without a SensorManager.
     */
    public final boolean hasOrientationSensor() {
        boolean z = false;
        if (sensorManager == null) {
            return false;
        }
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for (final Sensor s : sensors) {
            int type = s.getType();
            s.getStringType();
            if (type == Sensor.TYPE_ORIENTATION) {
                z = true;
                break;
            }
        }
        return z;
    }
}
