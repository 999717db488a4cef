/*
 * Draws a map scale bar as a plain Android view. updateScale reads the zoom level and map center
 * from mapDelegate, works out meters per screen pixel at the center latitude, picks a round
 * distance for the integer zoom level, and stores the bar's pixel width and its label. onDraw then
 * draws that label centered above a horizontal line with short end ticks, placed at the point
 * returned by getWaterMarkerPositon. setScaleVisible switches between recomputing and clearing
 * these two values.
 */
package app.location.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

/**
 * 比例尺控件
 */
public final class ScaleView extends View {
	public IAMapDelegate mapDelegate;
    //比例尺画笔
    public Paint linePaint;
    //比例尺距离
    public String scaleText = "";
    //比例尺宽度
    public int scaleWidth = 0;
    //比例尺文字画笔
    public Paint textPaint;
    /**
     * Round distances in meters, indexed directly by the integer zoom level: level 0 uses entry 0,
     * and each level up moves one entry toward shorter distances.
     */
    public final int scaleDistances[] = {10000000, 5000000, 2000000, 1000000, 500000, 200000, 100000, 50000, 30000,
            20000, 10000, 5000, 2000, 1000, 500, 200, 100, 50, 25, 10, 5};
    public Rect textBounds;
    
	public IPoint centerPoint;
	/**
	 * Pixels per dip; it sets the height of the end ticks above the bar.
	 */
	public float density = 0;

    public ScaleView(Context context, IAMapDelegate map) {
        super(context);
        mapDelegate = map;
        linePaint = new Paint();
        textBounds = new Rect();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(2 * MapConstants.scaleFactor);
        linePaint.setStyle(Paint.Style.STROKE);
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(20 * MapConstants.scaleFactor);
        
		density = DensityUtils.dipToPx(context, 1.0F);
        
        centerPoint = new IPoint();
    }
    
    
    public final void release() {
    	this.linePaint = null;
    	this.textPaint = null;
    	this.textBounds = null;
    	this.scaleText = null;
    	this.centerPoint = null;
    }
    
    /**
     * 设置比例尺距离宽度
     */
    public final void setScaleWidth(int i) {
        scaleWidth = i;
    }

    /**
     * 设置比例尺距离文字
     */
    public final void setScaleText(String s) {
        scaleText = s;
    }

    public final void setScaleVisible(boolean flag) {
        if (flag) {
            setVisibility(View.VISIBLE);
            updateScale();
        } else {
        	// With an empty label and zero width, onDraw draws nothing until the next updateScale.
        	setScaleText("");
        	setScaleWidth(0);
            setVisibility(View.GONE);
        }
    }

    public final void updateScale() {
	   if(mapDelegate == null) {
		   return;
	   }
	   try {
		   // The same engine id is used for both the level query and the center query, so the two
		   // values describe the same map view.
		   int mEngineID = mapDelegate.getGLMapEngine().getEngineIDWithType(1);
		   float height = mapDelegate.getPreciseLevel(mEngineID);// 获取当前地图层级
		   mapDelegate.getGeoCenter(mEngineID, centerPoint);// 获取地图中心点
		   if(centerPoint == null){
			   return;
		   }
		   // The center comes back in level-20 pixel coordinates and is turned into latitude and
		   // longitude; only the latitude (dPoint.y) is needed below.
		   DPoint dPoint = VirtualEarthProjection.pixelsToLatLong(centerPoint.x, centerPoint.y, 20);
		   float mapZoomScale = mapDelegate.getMapZoomScale(); // 获取当前显示级别可视范围的比例尺
		   double equatorLength = 2 * Math.PI * 6378137.0;// 周长
		   // Ground length of one pixel shrinks with cos(latitude) and halves with each zoom
		   // level. At latitude 0 and level 10 it is about 40075017 / (256 * 1024) ≈ 152.87 m; at
		   // latitude 60 it is half that.
		   double metersPerPixel = (float) (equatorLength * Math.cos(dPoint.y * Math.PI / 180) / (256 * Math.pow(2, height)));
		   int index = (int) height;
		   int distance = scaleDistances[index];
		   String disText = BitmapUtils.formatDistance(distance);
		   // Turns the chosen distance into screen pixels. At level 10 the distance is 10000 m,
		   // and with mapZoomScale 1 the width is 10000 / 152.87 ≈ 65 px after truncation.
		   int scalePixels = (int) ((distance / (metersPerPixel * mapZoomScale)));
		   setScaleWidth(scalePixels);
		   setScaleText(disText);
		   dPoint.recycle();
		   // Schedules onDraw with the new width and label.
		   invalidate();
	   } catch (Throwable e) {
		   // On any failure the previous width and label stay as they were.
		   ErrorReporter.logException(e, "AMapDelegateImpGLSurfaceView", "changeScaleState");
		   e.printStackTrace();
	   }
    }
    
    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until updateScale has produced a label and a non-zero width.
        if (scaleText == null || "".equals(scaleText) || scaleWidth == 0) {
            return;
        }

        // 画比例尺
        Point mStartPoint = mapDelegate.getWaterMarkerPositon();
		if (mStartPoint == null)
			return;
        textPaint.getTextBounds(scaleText, 0, scaleText.length(),
                textBounds);
        int mScaleTextHeight = textBounds.height();
        int mScaleTextWidth = textBounds.width();
        int x = mStartPoint.x;
        // Raises the text baseline by the text height, less 5 px, above the start point.
        int y = mStartPoint.y - mScaleTextHeight + 5;
        // Centers the label over the bar. Example: a 65 px bar and 41 px text give an offset of 12
        // px, using integer division.
        float mScaleTextX = (scaleWidth - mScaleTextWidth) / 2 + x;
        canvas.drawText(scaleText, mScaleTextX, y, textPaint);
        //在文字下方画线条
        int baseY = y + (mScaleTextHeight - 5);
		//分别是x1,y1,x2,y2
		canvas.drawLine(x, baseY - (2 * density),
				x, baseY + MapConstants.scaleFactor, linePaint);
		// Because y was lowered by the text height minus 5, baseY falls back to the start point's
		// own y, so the bar sits exactly at the watermark position.
		canvas.drawLine(x, baseY,
				x + scaleWidth, baseY, linePaint);
		canvas.drawLine(x + scaleWidth, baseY - (2 * density),
				x + scaleWidth, baseY + MapConstants.scaleFactor, linePaint);
    }
}
