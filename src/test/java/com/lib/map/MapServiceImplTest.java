package com.lib.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;


import com.lib.service_map.IMapService;
import com.lib.service_map.PlotMeasureOptions;
import com.lib.service_map.callback.ILocationCallBack;
import com.lib.service_map.callback.IMapCallback;
import com.lib.service_map.callback.IPlotMeasureCallback;
import com.lib.service_map.location.ILocationManager;
import com.lib.service_map.view.IPlotMeasureView;
import com.smart.scan.route.ARouterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapServiceImplTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ARouterUtils.init(app);
    }

    /** Three points on the map at zoom 18 on the equator: a right triangle with 100-pixel legs (59.7 m). */
    @Test
    public void plotMeasureGivesPerimeterAndAreaOfTheTappedTriangle() {
        IPlotMeasureView view = IMapService.getInstance().getPlotMeasureView(app, new PlotMeasureOptions(0.0, 30.0));
        view.onCreate(null);
        View map = view.getMapView();
        map.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 1000, 1000);
        List<Float> perimeters = new ArrayList<>();
        float[] area = new float[1];
        int[] points = new int[1];
        view.setMeasureCallback(new IPlotMeasureCallback() {
            @Override public void onPointsChanged(int count) { points[0] = count; }
            @Override public void onPerimeterChanged(float meters) { perimeters.add(meters); }
            @Override public void onAreaChanged(float areaSqMeters) { area[0] = areaSqMeters; }
        });

        view.add(500f, 500f);
        view.add(600f, 500f);
        view.add(500f, 600f);

        double leg = 100 * 2 * Math.PI * 6378137.0 / (256 * Math.pow(2, 18));
        assertEquals(3, points[0]);
        assertEquals(leg * leg / 2, area[0], leg * leg / 2 * 0.01);
        assertEquals(leg * (2 + Math.sqrt(2)), perimeters.get(perimeters.size() - 1), leg * 0.03);

        view.revoke();
        assertEquals(2, points[0]);
        assertEquals(0f, area[0], 0f);
        assertEquals(leg, perimeters.get(perimeters.size() - 1), leg * 0.01);

        Bitmap[] shot = new Bitmap[1];
        view.setMapCallback(new IMapCallback() {
            @Override public void onLocated(double latitude, double longitude) { }
            @Override public void onMapScreenShot(Bitmap bitmap, int status) { shot[0] = bitmap; }
        });
        view.getMapScreenShot();
        ShadowLooper.idleMainLooper();
        assertEquals(1000, shot[0].getWidth());
    }

    /** One-shot location: the fix that Android's GPS provider has reaches the callback. */
    @Test
    public void locationManagerReportsTheGpsFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setAltitude(12.0);
        fix.setSpeed(1.5f);
        shadowOf(system).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        ILocationManager manager = IMapService.getInstance().getLocationManager(app);
        double[] got = new double[3];
        boolean[] failed = new boolean[1];
        manager.setLocationCallBack(new ILocationCallBack() {
            @Override public void onLocated(double latitude, double longitude, double altitude, float speed) {
                got[0] = latitude;
                got[1] = longitude;
                got[2] = altitude;
            }
            @Override public void locatedFail() { failed[0] = true; }
        });
        manager.init();
        manager.start();
        ShadowLooper.idleMainLooper();
        manager.destroy();

        assertEquals(31.2, got[0], 1e-9);
        assertEquals(121.5, got[1], 1e-9);
        assertEquals(12.0, got[2], 1e-9);
        assertTrue(!failed[0]);
    }
}
