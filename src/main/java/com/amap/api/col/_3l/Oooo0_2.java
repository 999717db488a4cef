/*
 * Hosts the map's GL view and its overlay widgets in one ViewGroup, places every child by hand,
 * and shows a single marker info window. The constructor adds only the GL view and the colour bar.
 * i() later builds the watermark, scale, compass, location, o000oOoO_2 and ef widgets, then
 * replays the setter calls that the DeferredInvoker queued while those widgets were null. onLayout
 * sends children with OooO0OO_2 params to anchor-based placement and all others to top-left
 * placement. For the info window, showInfoWindow records the overlay and marks the adapter view
 * stale, redrawInfoWindow fetches that view, anchors it at the overlay's screen position and lays
 * it out, and hideInfoWindow removes it on the main handler.
 */
package com.amap.api.col._3l;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.base.ae.gmap.GLMapState;
import com.autonavi.base.ae.gmap.listener.AMapWidgetListener;
import com.autonavi.base.amap.api.mapcore.BaseOverlayImp;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.api.mapcore.IGLSurfaceView;
import com.autonavi.base.amap.mapcore.FPoint;
import com.autonavi.base.amap.mapcore.MapConfig;

import app.location.overlay.BitmapUtils;
import app.location.overlay.ColorBarView;
import app.location.overlay.CompassView;
import app.location.overlay.DeferredInvoker;
import overlay.DrawableLoader;
import app.location.overlay.ErrorReporter;
import overlay.InfoWindowAdapterManager;
import app.location.overlay.LocationView;
import app.location.overlay.ScaleView;
import app.location.overlay.WaterMarkerView;
import overlay.WorldGridChecker;

public final class Oooo0_2 extends ViewGroup implements ei {
    /**
     * Holds setter calls made before i() builds the widgets; runPending replays them.
     */
    public DeferredInvoker OooOOo0;
    public IAMapDelegate OooO00o;
    public ColorBarView OooO0oo;
    public o000oOoO_2 OooOO0;
    public ScaleView OooO0oO;
    public LocationView OooO0o0;
    public CompassView OooO0o;
    public WaterMarkerView OooO0Oo;
    /**
     * Logo-enabled flag, read when the watermark view is created in OooO0OO.
     */
    public boolean OooOOoo;
    public ef OooO;
    /**
     * Default info window background, decoded from an asset on first use and cleared by
     * hideInfoWindow.
     */
    public Drawable OooOOO0;
    public InfoWindowAdapterManager OooOo00;
    public Context OooO0OO;
    /**
     * Overlay whose info window is current; null when none is recorded.
     */
    public BasePointOverlay OooOO0o;
    /**
     * Info window view currently added as a child of this group.
     */
    public View OooOO0O;
    public IGlOverlayLayer OooO0O0;
    /**
     * Gate for i(): widgets are built there only while this is true; the constructor sets it true.
     */
    public boolean OooOOo;
    /**
     * Set by showInfoWindow so that the next OooO00o call asks the adapter for a new view instead
     * of reusing OooOOOO.
     */
    public boolean OooOOOo;
    /**
     * View last returned by the adapter, reused while OooOOOo is false.
     */
    public View OooOOOO;
    /**
     * redrawInfoWindow does nothing while this is false; the constructor sets it true.
     */
    public boolean OooOOO;

    public Oooo0_2(Context context, IAMapDelegate delegate, IGlOverlayLayer layer) {
        super(context);
        OooOOO0 = null;
        OooOOO = true;
        OooOOo = true;
        OooOOoo = true;
        try {
            OooO0O0 = layer;
            OooO00o = delegate;
            OooO0OO = context;
            OooOOo0 = new DeferredInvoker();
            OooO0oo = new ColorBarView(context);
            // -1 is MATCH_PARENT, so both base layers fill the group. The offset puts the GL view
            // at index 0 and the colour bar right after it, or at 0 when there is no GL view, so
            // the bar draws above the map.
            LayoutParams fullLayout = new LayoutParams(-1, -1);
            int offset = 0;

            if (OooO00o.getGLMapView() != null) {
                addView(OooO00o.getGLMapView(), offset++, fullLayout);
            }

            addView(OooO0oo, offset, fullLayout);

            // OooOOo was set true just above, so this branch is skipped here and the widgets are
            // built later by i().
            if (!OooOOo) {
                OooO0OO(context);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            BitmapUtils.reportError(ex);
        }
    }

    /**
     * Layout params for children placed around a point: anchor OooO00o, pixel offsets OooO0OO and
     * OooO0Oo added to it, and gravity OooO0o0 choosing which edge of the child sits on the
     * resulting point. OooO0oo reads them during onLayout.
     */
    public static final class OooO0OO_2 extends LayoutParams {
        public FPoint OooO00o;

        public int OooO0OO;
        public int OooO0Oo;

        public int OooO0o0;

        public boolean OooO0O0;

        /**
         * Wraps the child's content and takes its anchor from the point, with zero offsets.
         */
        public OooO0OO_2(FPoint point, int alignment) {
            this(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, point.x, point.y, 0, 0, alignment);
        }

        public OooO0OO_2(int width, int height, float anchorX, float anchorY, int horizontalOffset, int verticalOffset,
                            int gravity) {
            super(width, height);
            OooO00o = new FPoint();
            OooO0O0 = false;
            this.OooO00o.x = anchorX;
            this.OooO00o.y = anchorY;
            this.OooO0OO = horizontalOffset;
            this.OooO0Oo = verticalOffset;
            this.OooO0o0 = gravity;
        }
    }

    @Override
    public final void a(Boolean shown) {
        // Calls made before the widgets exist are queued and replayed later
        if (OooO == null) {
            OooOOo0.enqueue(this, shown);
            return;
        }

        // Only a true value acts: it turns the ef widget's OooOO0 on when the delegate allows the
        // indoor switch. False leaves that widget as it is.
        if (OooO == null || !shown) {
            return;
        }

        if (OooO00o.canShowIndoorSwitch()) {
            OooO.OooOO0(true);
        }
    }

    /**
     * Returns the view to draw for the overlay's info window. While OooOOOo is set, it asks the
     * adapter's getInfoWindow first and getInfoContents second, caches the result in OooOOOO and
     * clears the flag. Otherwise it reuses the cached view, so the adapter is asked once per
     * showInfoWindow. A null result falls back to the default adapter's getInfoWindow, or gives
     * null for a custom adapter. Any view without its own background gets the nine-patch asset
     * background.
     */
    public final View OooO00o(BasePointOverlay overlay) throws RemoteException {
        View infoWindow = null;
        try {
            if (OooOOO0 == null) {
                OooOOO0 = DrawableLoader.decodeDrawableFromAsset(OooO0OO, "infowindow_bg.9.png");
            }
        } catch (Throwable e) {
            ErrorReporter.report(e, "MapOverlayViewGroup", "showInfoWindow decodeDrawableFromAsset");
            e.printStackTrace();
        }
        try {
            if (OooOOOo) {
                infoWindow = OooOo00.getInfoWindow(overlay);
                if (infoWindow == null) {
                    infoWindow = OooOo00.getInfoContents(overlay);
                }
                OooOOOO = infoWindow;
                OooOOOo = false;
            } else {
                infoWindow = OooOOOO;
            }
            if (infoWindow == null) {
                if (OooOo00.isDefaultAdapter()) {
                    infoWindow = OooOo00.getInfoWindow(overlay);
                } else {
                    return null;
                }
            }
            if (infoWindow != null && infoWindow.getBackground() == null) {
                infoWindow.setBackground(OooOOO0);
            }
        } catch (Throwable e) {
            ErrorReporter.report(e, "MapOverlayViewGroup", "getInfoWindow or getInfoContents");
            e.printStackTrace();
        }
        return infoWindow;
    }

    // Creates the map widgets and registers the listener that refreshes them
    public final void OooO0OO(Context context) {
        OooO0Oo = new WaterMarkerView(context);
        OooO0Oo.setLogoEnable(OooOOoo);
        OooO0oO = new ScaleView(context, OooO00o);
        OooO = new ef(context);
        OooOO0 = new o000oOoO_2(context, OooO00o);
        OooO0o0 = new LocationView(context, OooO00o);
        OooO0o = new CompassView(context, OooO00o);

        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Children with plain LayoutParams are placed
        // by OooO0oO, and those with OooO0OO_2 by OooO0oo.
        LayoutParams fullLayout = new LayoutParams(-1, -1);
        addView(OooO0Oo, fullLayout);
        addView(OooO0oO, fullLayout);
        LayoutParams wrapLayout = new LayoutParams(-2, -2);
        addView(OooO, wrapLayout);
        // OooO0oo does not read the anchor for these three widget types; it derives their corners
        // from the group size, so (0,0) has no effect on placement.
        OooO0OO_2 zoomParams = new OooO0OO_2(new FPoint(0, 0), Gravity.BOTTOM | Gravity.LEFT);
        addView(OooOO0, zoomParams);
        OooO0OO_2 locationParams = new OooO0OO_2(FPoint.obtain(0, 0), Gravity.BOTTOM | Gravity.LEFT);
        addView(OooO0o0, locationParams);
        OooO0OO_2 compassParams = new OooO0OO_2(FPoint.obtain(0, 0), Gravity.TOP | Gravity.LEFT);
        addView(OooO0o, compassParams);
        OooO0o.setVisibility(View.GONE);

        // Each hook posts its refresh to the widget's own view queue, so the refresh runs on the
        // UI thread whatever thread calls the hook. A null widget turns the hook into a no-op.
        AMapWidgetListener widgetListener = new AMapWidgetListener() {

            @Override
            public void setFrontViewVisibility(boolean visible) {
            }

            @Override
            public void invalidateCompassView() {
                if (OooO0o == null)
                    return;
                OooO0o.post(new Runnable() {
                    @Override
                    public void run() {
                        OooO0o.refreshCompass();
                    }
                });

            }

            @Override
            public void invalidateScaleView() {
                if (OooO0oO == null)
                    return;
                OooO0oO.post(new Runnable() {
                    @Override
                    public void run() {
                        OooO0oO.refreshScale();
                    }
                });
            }

            @Override
            public void invalidateZoomController(float zoom) {
                if (OooOO0 == null)
                    return;
                OooOO0.post(new Runnable() {
                    @Override
                    public void run() {
                        OooOO0.OooO0OO(zoom);
                    }
                });
            }
        };
        OooO00o.setMapWidgetListener(widgetListener);

        // The location button is hidden when the UI settings disable it. A failure while reading
        // the settings leaves it visible and is reported.
        try {
            if (!OooO00o.getUiSettings().isMyLocationButtonEnabled()) {
                OooO0o0.setVisibility(GONE);
            }
        } catch (Throwable ex) {
            ErrorReporter.report(ex, "AMapDelegateImpGLSurfaceView", "locationView gone");
            ex.printStackTrace();
        }
    }

    @Override
    public final View j() {
        return this;
    }

    /**
     * Makes view the single info window child, which OooO0oo lays out later. Passing the same view
     * again returns early without touching its params, which is why redrawInfoWindow rewrites them
     * afterwards. A different view replaces the old one, which is unfocused and removed first. The
     * child keeps its own width and height, or wraps content without params, and is anchored at
     * (x, y) plus the offsets (anchorX, anchorY) with bottom-centre gravity, so it sits centred
     * above that point.
     */
    public final void OooO0Oo(View view, int x, int y, int anchorX, int anchorY) throws RemoteException {
        if (view == null) {
            return;
        }

        if (OooOO0O == null) {
            OooOO0O = view;
        } else {
            if (view == OooOO0O) {
                return;
            } else {
                OooOO0O.clearFocus();
                removeView(OooOO0O);
                OooOO0O = view;
            }
        }

        ViewGroup.LayoutParams lp = OooOO0O.getLayoutParams();
        // a(Canvas) copies this drawing cache onto an external canvas.
        OooOO0O.setDrawingCacheEnabled(true);
        OooOO0O.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        int width;
        int height;
        if (lp != null) {
            width = lp.width;
            height = lp.height;
        } else {
            width = LayoutParams.WRAP_CONTENT;
            height = LayoutParams.WRAP_CONTENT;
        }
        OooO0OO_2 tipParam = new OooO0OO_2(width, height, x, y, anchorX, anchorY,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(OooOO0O, tipParam);
    }

    /**
     * Fills measuredSize with the child's width and height. A non-positive size (WRAP_CONTENT -2,
     * MATCH_PARENT -1, or 0) triggers a measure with both specs 0, which is UNSPECIFIED, so the
     * child reports its natural size. Each axis is then resolved: WRAP_CONTENT takes the child's
     * measured size, MATCH_PARENT takes this group's measured size, and any other value is used as
     * is. For example, width -2 with a child measuring 120 gives 120, and width 300 gives 300.
     */
    public final void OooO0o(View child, int layoutWidth, int layoutHeight, int[] measuredSize) {
        if (child instanceof ListView) {
            View parentView = (View) child.getParent();
            if (parentView != null) {
                measuredSize[0] = parentView.getWidth();
                measuredSize[1] = parentView.getHeight();
            }
        }

        if (layoutWidth <= 0 || layoutHeight <= 0) {
            child.measure(0, 0);
        }

        if (layoutWidth == LayoutParams.WRAP_CONTENT) {
            measuredSize[0] = child.getMeasuredWidth();
        } else if (layoutWidth == LayoutParams.MATCH_PARENT) {
            measuredSize[0] = getMeasuredWidth();
        } else {
            measuredSize[0] = layoutWidth;
        }

        if (layoutHeight == LayoutParams.WRAP_CONTENT) {
            measuredSize[1] = child.getMeasuredHeight();
        } else if (layoutHeight == LayoutParams.MATCH_PARENT) {
            measuredSize[1] = getMeasuredHeight();
        } else {
            measuredSize[1] = layoutHeight;
        }
    }

    /**
     * Lays the child out as a width-by-height rect whose reference edge sits on (x, y), as chosen
     * by gravity. Horizontally, LEFT keeps x as the left edge, RIGHT makes it the right edge and
     * CENTER_HORIZONTAL makes it the middle. Vertically, TOP keeps y as the top and BOTTOM makes
     * it the bottom. Example: x=500, y=800, size 200x150 with BOTTOM|CENTER_HORIZONTAL gives left
     * 400, top 650, right 600, bottom 800.
     */
    public final void OooO0o0(View child, int width, int height, int x, int y, int gravity) {
        int rectLeft = x;
        int rectTop = y;

        int hGravity = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        int vGravity = (gravity & Gravity.VERTICAL_GRAVITY_MASK);

        if (hGravity == Gravity.RIGHT) {
            rectLeft = x - width;
        } else if (hGravity == Gravity.CENTER_HORIZONTAL) {
            rectLeft = x - width / 2;
        }

        if (vGravity == Gravity.BOTTOM) {
            rectTop = y - height;
        } else if (vGravity == Gravity.CENTER) {
            rectTop = y - height / 2;
        } else if (vGravity == Gravity.CENTER_VERTICAL) {
            rectTop = y / 2 - height / 2;
        }

        child.layout(rectLeft, rectTop, rectLeft + width, rectTop + height);

        // Whenever the GL surface is laid out, its new size is passed to the delegate's
        // changeSize.
        if (child instanceof IGLSurfaceView) {
            OooO00o.changeSize(width, height);
        }
    }

    /**
     * Places children with plain LayoutParams at the top-left corner (0,0). The ef widget is the
     * exception: it goes 20 px from the left, with its bottom edge 80 px above the watermark's y.
     * Example: watermark y 1000 and height 60 give top 860 and bottom 920.
     */
    public final void OooO0oO(View child, ViewGroup.LayoutParams lp) {
        int[] size = new int[2];
        OooO0o(child, lp.width, lp.height, size);
        if (child instanceof ef) {
            OooO0o0(child, size[0], size[1], 20, OooO00o.getWaterMarkerPositon().y - 80 - size[1], Gravity.TOP | Gravity.LEFT);
        } else {
            OooO0o0(child, size[0], size[1], 0, 0, Gravity.TOP | Gravity.LEFT);
        }
    }

    /**
     * Places children with OooO0OO_2 params. o000oOoO_2 goes to (width-w, height) with its
     * BOTTOM|LEFT gravity, which is the bottom-right corner. LocationView goes to (width-w, h)
     * with the same gravity, which is top-right. CompassView goes to (0,0) with TOP|LEFT, which is
     * top-left. Any other child is placed at its anchor plus offsets. Example: anchor (540,900),
     * offsets (0,-62), size 300x120, bottom-centre gives point (540,838) and rect left 390, top
     * 718.
     */
    public final void OooO0oo(View child, OooO0OO_2 lp) {
        int[] size = new int[2];
        OooO0o(child, lp.width, lp.height, size);

        if (child instanceof o000oOoO_2) {
            OooO0o0(child, size[0], size[1], getWidth() - size[0], getHeight(), lp.OooO0o0);
        } else if (child instanceof LocationView) {
            OooO0o0(child, size[0], size[1], getWidth() - size[0], size[1], lp.OooO0o0);
        } else if (child instanceof CompassView) {
            OooO0o0(child, size[0], size[1], 0, 0, lp.OooO0o0);
        } else if (lp.OooO00o != null) {
            IPoint mapPoint = IPoint.obtain();

            MapConfig config = OooO00o.getMapConfig();
            GLMapState state = OooO00o.getMapProjection();
            // The anchor is copied only when both the map config and the projection exist. The
            // IPoint is obtained here and recycled once placement is done, so it must not be kept.
            if (config != null && state != null) {
                mapPoint.x = (int) lp.OooO00o.x;
                mapPoint.y = (int) lp.OooO00o.y;
            }

            int anchorX = mapPoint.x += lp.OooO0OO;
            int anchorY = mapPoint.y += lp.OooO0Oo;

            OooO0o0(child, size[0], size[1], anchorX, anchorY, lp.OooO0o0);

            mapPoint.recycle();
        }
    }

    /**
     * Redraws the scale view from any thread via postInvalidate, but only while it is visible. The
     * logo setters call this after changing the logo, and the call is queued before the widgets
     * exist.
     */
    public final void OooOOO() {
        if (OooO0oO == null) {
            OooOOo0.enqueue(this);
            return;
        }
        if (OooO0oO != null && OooO0oO.getVisibility() == VISIBLE) {
            OooO0oO.postInvalidate();
        }
    }

    /**
     * Tears the group down. The info window removal is posted to the main handler, so it may run
     * after removeAllViews. The default background is recycled, each widget is destroyed, and the
     * cached adapter view is dropped so a later show rebuilds it from the adapter.
     */
    @Override
    public final void g() {
        hideInfoWindow();
        BitmapUtils.recycle(OooOOO0);
        OooOOOO();
        removeAllViews();
        OooOOOO = null;
    }

    /**
     * Releases each widget that exists; the null checks let this run before i() has built them.
     */
    public final void OooOOOO() {
        if (OooOO0 != null) {
            OooOO0.OooO0O0();
        }
        if (OooO0oO != null) {
            OooO0oO.destroy();
        }
        if (OooO0Oo != null) {
            OooO0Oo.destroy();
        }
        if (OooO0o0 != null) {
            OooO0o0.destroy();
        }
        if (OooO0o != null) {
            OooO0o.destroy();
        }
        if (OooO != null) {
            OooO.OooO0o0();
        }
    }

    /**
     * Copies the info window's drawing cache, enabled in OooO0Oo, onto the given canvas at the
     * window's current position. Nothing is drawn unless both a window view and its overlay are
     * set.
     */
    @Override
    public final void a(Canvas canvas) {
        if (OooOO0O != null && OooOO0o != null) {
            Bitmap infoWindowBitmap = OooOO0O.getDrawingCache(true);
            if (infoWindowBitmap != null) {
                canvas.drawBitmap(infoWindowBitmap, OooOO0O.getLeft(), OooOO0O.getTop(), new Paint());
            }
        }
    }

    /**
     * Like the other queueing setters below, a call that arrives before i() has built the widget
     * is stored with its argument and replayed by runPending.
     */
    @Override
    public final void b(Boolean enabled) {
        if (OooOO0 == null) {
            OooOOo0.enqueue(this, enabled);
            return;
        }

        OooOO0.OooO0o0(enabled);
    }

    @Override
    public final void c(Boolean visible) {
        if (OooO0o0 == null) {
            OooOOo0.enqueue(this, visible);
            return;
        }
        if (visible)
            OooO0o0.setVisibility(View.VISIBLE);
        else
            OooO0o0.setVisibility(View.GONE);
    }

    @Override
    public final void d(Boolean enabled) {
        if (OooO0o == null) {
            OooOOo0.enqueue(this, enabled);
            return;
        }
        OooO0o.setCompassEnabled(enabled);
    }

    @Override
    public final void a(ef.a_2 listener) {
        if (OooO == null) {
            OooOOo0.enqueue(this, listener);
            return;
        }
        OooO.OooO0oo(listener);
    }

    @Override
    public final void f(Boolean visible) {
        if (OooO0Oo == null) {
            OooOOo0.enqueue(this, visible);
            return;
        }
        OooO0Oo.setVisibility((visible) ? VISIBLE : GONE);
    }

    @Override
    public final void e(Boolean enabled) {
        if (OooO0oO == null) {
            OooOOo0.enqueue(this, enabled);
            return;
        }
        OooO0oO.setScaleShown(enabled);
    }

    /**
     * The bounds passed in are ignored: each child is placed from its own params and this group's
     * size, which lets redrawInfoWindow call onLayout directly with zeros. Any exception stops the
     * pass and is only printed; the logo is refreshed after a complete pass.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            for (int i = 0, count = getChildCount(); i < count; ++i) {
                View child = getChildAt(i);
                if (child == null) {
                    continue;
                }

                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp instanceof OooO0OO_2) {
                    OooO0oo(child, (OooO0OO_2) lp);
                } else {
                    OooO0oO(child, lp);
                }
            }
            if (OooO0Oo != null) {
                OooO0Oo.refreshLogo();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With the default adapter, an overlay with neither title nor snippet gets no window, and
     * overlays with info windows disabled are skipped. Showing a different overlay, compared by
     * id, first hides the current one. The overlay then becomes current, and OooOOOo makes
     * redrawInfoWindow ask the adapter for a fresh view. Nothing is recorded until an adapter
     * manager is set, and exceptions are swallowed.
     */
    @Override
    public final void showInfoWindow(BasePointOverlay overlay) {

        if (overlay == null) {
            return;
        }
        try {
            if (OooOo00 != null && OooOo00.isDefaultAdapter() && overlay.getTitle() == null
                    && overlay.getSnippet() == null) {
                return;
            }

            if (!overlay.isInfoWindowEnable()) {
                return;
            }
            if ((OooOO0o != null) && !OooOO0o.getId().equals(overlay.getId())) {

                hideInfoWindow();
            }
            if (OooOo00 != null) {
                OooOO0o = overlay;
                OooOOOo = true;
                OooO0O0.getNativeProperties(overlay.getId(), "setInfoWindowShown", new Object[] { true });

            }
        } catch (Throwable e) {
        }
    }

    /**
     * Runs the same checks as the BasePointOverlay version, but sets the shown state on the
     * overlay itself and leaves OooOO0o as it is.
     */
    @Override
    public final void showInfoWindow(BaseOverlayImp overlay) {
        if (overlay == null) {
            return;
        }
        try {
            if (OooOo00 != null && OooOo00.isDefaultAdapter() && overlay.getTitle() == null
                    && overlay.getSnippet() == null) {
                return;
            }
            if (!overlay.isInfoWindowEnable()) {
                return;
            }
            if ((OooOO0o != null) && !OooOO0o.getId().equals(overlay.getId())) {

                hideInfoWindow();
            }
            if (OooOo00 != null) {
                overlay.setInfoWindowShown(true);
                OooOOOo = true;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Removing the view and recycling its background and the default background are posted to the
     * main handler because they touch the view tree. The native shown flag is cleared and OooOO0o
     * is reset at once on the calling thread. If the delegate or its main handler is missing,
     * nothing changes.
     */
    @Override
    public final void hideInfoWindow() {
        try {
            if (OooO00o != null && OooO00o.getMainHandler() != null) {
                OooO00o.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (OooOO0O != null) {
                            OooOO0O.clearFocus();
                            removeView(OooOO0O);
                            BitmapUtils.recycle(OooOO0O.getBackground());
                            BitmapUtils.recycle(OooOOO0);
                            OooOOO0 = null;
                            OooOO0O = null;
                        }
                    }
                });
                if (OooOO0o != null) {
                    OooO0O0.getNativeProperties(OooOO0o.getId(), "setInfoWindowShown", new Object[] { false });

                }
                OooOO0o = null;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hit-tests the tap's truncated integer coordinates against the window's laid-out bounds;
     * returns false when no window view or overlay is set.
     */
    @Override
    public final boolean onInfoWindowTap(MotionEvent event) {
        if (OooOO0O != null && OooOO0o != null) {
            return BitmapUtils.contains(new Rect(OooOO0O.getLeft(), OooOO0O.getTop(), OooOO0O.getRight(),
                    OooOO0O.getBottom()), (int) event.getX(), (int) event.getY());
        }
        return false;
    }

    @Override
    public final boolean isInfoWindowShown() {
        return false;
    }

    /**
     * Repositions the current overlay's info window on each call. An absent or out-of-bounds
     * overlay only hides the view with GONE and keeps it as a child, so it can be shown again
     * without rebuilding. While OooOOO is false, redraws are suspended.
     */
    @Override
    public final void redrawInfoWindow() {
        try {
            if (OooOO0o != null && OooO0O0.checkInBounds(OooOO0o.getId())) {
                if (!OooOOO) {
                    return;
                }

                FPoint wSize = FPoint.obtain();
                OooO0O0.getMarkerInfoWindowOffset(OooOO0o.getId(), wSize);
                int anchorX = (int) wSize.x;
                // The native offset becomes the child offset, with its y shifted by 2 px.
                int anchorY = (int) (wSize.y + 2.0F);
                wSize.recycle();
                View infoWindow = OooO00o(OooOO0o);
                // A null view means the adapter supplied nothing, so a visible window is removed.
                if (infoWindow == null) {
                    if (OooOO0O != null && OooOO0O.getVisibility() == View.VISIBLE) {
                        hideInfoWindow();
                    }
                    return;
                }

                FPoint cPos = FPoint.obtain();
                OooO0O0.getOverlayScreenPos(OooOO0o.getId(), cPos);
                int cPosX = (int) cPos.x;
                int cPosY = (int) cPos.y;

                OooO0Oo(infoWindow, cPosX, cPosY, anchorX, anchorY);

                // OooO0Oo leaves the params untouched when the same view is passed again, so the
                // fresh screen position and offsets are written here. onLayout then runs at once,
                // so the window moves without waiting for a layout pass.
                if (OooOO0O != null) {
                    OooO0OO_2 tipParam = (OooO0OO_2) OooOO0O.getLayoutParams();
                    if (tipParam != null) {
                        tipParam.OooO00o = FPoint.obtain(cPos.x, cPos.y);
                        tipParam.OooO0OO = anchorX;
                        tipParam.OooO0Oo = anchorY;
                    }

                    onLayout(false, 0, 0, 0, 0);
                    // The default adapter's content is refreshed from the overlay's current title
                    // and snippet on each redraw.
                    if (OooOo00.isDefaultAdapter()) {
                        OooOo00.refreshContents(OooOO0o.getTitle(), OooOO0o.getSnippet());
                    }
                    if (OooOO0O.getVisibility() == View.GONE) {
                        OooOO0O.setVisibility(View.VISIBLE);
                    }
                }
                cPos.recycle();
            } else {
                if (OooOO0O != null && OooOO0O.getVisibility() == View.VISIBLE) {
                    OooOO0O.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e, "MapOverlayViewGroup", "redrawInfoWindow");
            BitmapUtils.reportError(e);
        }
    }

    /**
     * This and the other logo placement setters below redraw the scale view through OooOOO after
     * updating the watermark view.
     */
    @Override
    public final void d(Integer gravity) {
        if (OooO0Oo == null) {
            OooOOo0.enqueue(this, gravity);
            return;
        }
        if (OooO0Oo != null) {
            OooO0Oo.setLogoGravity(gravity);
            OooOOO();
        }
    }

    @Override
    public final void c(Integer position) {
        if (OooO0Oo == null) {
            OooOOo0.enqueue(this, position);
            return;
        }
        if (OooO0Oo != null) {
            OooO0Oo.setLogoPosition(position);
            OooOOO();
        }
    }

    /**
     * Not queued: reports false until the watermark view exists.
     */
    @Override
    public final boolean b() {
        if (OooO0Oo != null) {
            return OooO0Oo.isLogoReady();
        }
        return false;
    }

    @Override
    public final void c() {
        if (OooO0Oo == null) {
            OooOOo0.enqueue(this);
            return;
        }
        if (OooO0Oo != null) {
            OooO0Oo.refreshLogo();
        }
    }

    @Override
    public final void h() {
        if (OooO0o == null) {
            OooOOo0.enqueue(this);
            return;
        }
        OooO0o.refreshCompass();

    }

    @Override
    public final void a(Float zoomValue) {
        if (OooOO0 == null) {
            OooOOo0.enqueue(this, zoomValue);
            return;
        }
        if (OooOO0 != null) {
            OooOO0.OooO0OO(zoomValue);
        }
    }

    @Override
    public final void a(Integer zoomPosition) {
        if (OooOO0 == null) {
            OooOOo0.enqueue(this, zoomPosition);
            return;
        }
        if (OooOO0 != null) {
            OooOO0.OooO0Oo(zoomPosition);
        }
    }

    /**
     * Returns 0, without queueing, while the watermark view does not exist.
     */
    @Override
    public final float a(int viewWidth) {
        if (OooO0Oo != null) {
            OooOOO();
            return OooO0Oo.getLogoWidthFactor(viewWidth);
        }
        return 0;
    }

    /**
     * The flag is stored even when the watermark view is absent, and OooO0OO applies it when the
     * view is created, so no queueing is needed.
     */
    @Override
    public final void a(boolean logoEnabled) {
        if (OooO0Oo != null) {
            OooO0Oo.setLogoEnable(logoEnabled);
        }
        OooOOoo = logoEnabled;
    }

    @Override
    public final void a(String watermark, Boolean watermarkEnabled, Integer watermarkGravity) {
        if (OooO0Oo == null) {
            OooOOo0.enqueue(this, watermark, watermarkEnabled, watermarkGravity);
            return;
        }

        // A gravity of 2 only switches whether the watermark is shown and leaves its text alone.
        // Other gravities set text and enabled state together, and an empty or null text is
        // ignored, keeping the previous watermark.
        if (watermarkGravity == 2) {
            OooO0Oo.setWatermarkShown(watermarkEnabled);
            return;
        }

        if (TextUtils.isEmpty(watermark)) {
            return;
        }
        OooO0Oo.setWatermark(watermark, watermarkGravity);
        OooO0Oo.setWatermarkEnabled(watermarkEnabled);
    }

    @Override
    public final void a(Integer offsetX, Float offsetY) {
        if (OooO0Oo == null) {
            OooOOo0.enqueue(this, offsetX, offsetY);
            return;
        }

        if (OooO0Oo != null) {
            OooO0Oo.setLogoOffset(offsetX, offsetY);
            OooOOO();
        }
    }

    @Override
    public final Point a() {
        if (OooO0Oo != null) {
            return OooO0Oo.getLogoPosition();
        }
        return null;
    }

    @Override
    public final WaterMarkerView f() {
        return OooO0Oo;
    }

    @Override
    public final ColorBarView d() {
        return OooO0oo;
    }

    /**
     * Sets watermark visibility from the camera. Nothing changes while the logo is disabled. With
     * the world grid map loaded, a zoom of 6 or more over a target outside the checked region
     * hides it, so zoom 8 outside gives GONE. Otherwise, for example at zoom 5, it is made visible
     * only when the mask layer type is -1 and left unchanged for any other type.
     */
    @Override
    public final void a(CameraPosition position) {
        if (OooO0Oo == null) {
            OooOOo0.enqueue(this, position);
            return;
        }

        if (!OooO00o.getUiSettings().isLogoEnable()) {
            return;
        }

        if (MapsInitializer.isLoadWorldGridMap()) {
            if (position.zoom >= 6 && !WorldGridChecker.isInRegion(position.target.latitude, position.target.longitude)) {
                OooO0Oo.setVisibility(View.GONE);
                return;
            }
        }

        if (OooO00o.getMaskLayerType() == -1) {
            OooO0Oo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void b(Integer type) {
        if (OooO0Oo == null) {
            OooOOo0.enqueue(this, type);
            return;
        }
        if (OooO0Oo != null) {
            OooO0Oo.setLogoStyle(type);
            // Besides the scale redraw, the watermark view itself is invalidated so that the new
            // style is drawn.
            OooO0Oo.postInvalidate();
            OooOOO();
        }
    }

    @Override
    public final void g(Boolean visible) {
        if (OooO0Oo == null) {
            OooOOo0.enqueue(this, visible);
            return;
        }
        if (OooO0Oo != null && visible) {
            OooO0Oo.setLogoShown(true);
        } else if (OooO0Oo != null) {
            OooO0Oo.setLogoShown(false);
        }
    }

    @Override
    public final void i(Boolean enabled) {
        if (OooO == null) {
            OooOOo0.enqueue(this, enabled);
            return;
        }
        OooO.OooOO0(enabled);
    }

    @Override
    public final ef e() {
        return OooO;
    }

    @Override
    public final void h(Boolean enabled) {
        if (OooO0o0 == null) {
            OooOOo0.enqueue(this, enabled);
            return;
        }
        OooO0o0.setLocationEnabled(enabled);
    }

    /**
     * Builds the widgets and only then replays the queued calls. The order matters: a replayed
     * setter that still found its widget null would queue itself again instead of running. Does
     * nothing when OooOOo is false or no context was kept.
     */
    @Override
    public final void i() {
        if (OooOOo && OooO0OO != null) {
            OooO0OO(OooO0OO);
            if (OooOOo0 != null) {
                OooOOo0.runPending();
            }
        }
    }

    /**
     * Until an adapter manager is set, showInfoWindow records nothing and OooO00o has no adapter
     * to ask.
     */
    @Override
    public final void setInfoWindowAdapterManager(InfoWindowAdapterManager adapterManager) {
        OooOo00 = adapterManager;
    }
}
