/*
 * Draws a logo bitmap near an edge of its own area, choosing between bundled day and night images
 * decoded from assets, optional custom day and night images loaded from app files, and a separate
 * customBitmap. Placement runs through updatePosition: depending on animMode it first recomputes
 * targetX and targetY from an alignment or from fractional fade values, or keeps values set
 * directly, then turns them into left and top, with targetY measured up from the bottom edge.
 * refresh only recomputes and invalidates once the view has a size, so onDraw does the first
 * placement itself. The enabled flag gates drawing and most setters. The constructor also starts a
 * background task that loads the custom icons and records their digests in shared preferences.
 */
package app.location.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import com.amap.api.col.overlay.je;
import com.autonavi.amap.mapcore.AMapEngineUtils;

import java.io.File;
import java.io.InputStream;

public final class WaterMarkerView extends View {
    public Bitmap dayLogo;
    public Bitmap nightLogo;
    public Paint paint;
    public boolean night;
    /**
     * Size of the logo currently in effect, used to place it; changed by setUseCustom and
     * setWatermarkVisible.
     */
    public int logoHeight;
    public int logoWidth;
    /**
     * 1 centers horizontally, 2 aligns right with a 10 pixel margin, any other value puts the logo
     * 10 pixels from the left.
     */
    public int alignMode;
    public int left;
    public int top;
    /**
     * 0 derives the target from alignMode, 1 keeps the target set by the animate methods, 2
     * derives it from the fade fractions.
     */
    public int animMode;
    /**
     * Horizontal offset of the logo's left edge from the view's left edge.
     */
    public int targetX;
    /**
     * Vertical offset of the logo's bottom edge above the view's bottom edge.
     */
    public int targetY;
    public boolean initialized;
    /**
     * When true and a custom day or night image is loaded, that image is drawn instead of the
     * bundled one.
     */
    public boolean visible;
    public boolean enabled;
    /**
     * Fraction of the view width used by computeFadePosition for the horizontal position; dayFade
     * selects which logo edge it places.
     */
    public float dayAlpha;
    /**
     * Fraction of the view height used as the logo's distance above the bottom edge in fade mode.
     */
    public float nightAlpha;
    public boolean dayFade;
    /**
     * Unscaled decoded image; loadBitmap reuses this field for each custom file it decodes.
     */
    public Bitmap rawBitmap;
    public Bitmap rawNightBitmap;
    /**
     * Drawn ahead of every other image whenever useCustom is set.
     */
    public Bitmap customBitmap;
    public Bitmap customDay;
    public Bitmap customNight;
    public boolean useCustom;
    public Context appContext;

    public WaterMarkerView(Context context) {
        super(context);
        this.paint = new Paint();
        this.night = false;
        this.logoHeight = 0;
        this.logoWidth = 0;
        this.alignMode = 0;
        this.left = 10;
        this.top = 0;
        this.animMode = 0;
        this.targetX = 10;
        this.targetY = 8;
        this.initialized = false;
        this.visible = false;
        this.enabled = true;
        this.dayAlpha = 0.0F;
        this.nightAlpha = 0.0F;
        this.dayFade = true;
        this.useCustom = false;
        // Declared outside the try so the finally block can close them if decoding fails partway.
        InputStream nightStream = null;
        InputStream dayStream = null;
        try {
            this.appContext = context.getApplicationContext();
            dayStream = AssetsProvider.getAssets(context).open("ap.data");
            this.rawBitmap = BitmapFactory.decodeStream(dayStream);
            this.dayLogo = BitmapUtils.scaleBitmap(this.rawBitmap, MapConstants.scaleFactor);
            dayStream.close();
            nightStream = AssetsProvider.getAssets(context).open("ap1.data");
            this.rawNightBitmap = BitmapFactory.decodeStream(nightStream);
            this.nightLogo = BitmapUtils.scaleBitmap(this.rawNightBitmap, MapConstants.scaleFactor);
            nightStream.close();
            // The initial logo size comes from the scaled night image.
            this.logoWidth = this.nightLogo.getWidth();
            this.logoHeight = this.nightLogo.getHeight();
            this.paint.setAntiAlias(true);
            this.paint.setColor(Color.BLACK);
            this.paint.setStyle(Paint.Style.STROKE);
            // These static paths are shared through the engine utility class and read again by the
            // background task below.
            AMapEngineUtils.LOGO_CUSTOM_ICON_DAY_NAME = context.getFilesDir() + "/icon_web_day.data";
            AMapEngineUtils.LOGO_CUSTOM_ICON_NIGHT_NAME = context.getFilesDir() + "/icon_web_night.data";
            TaskRunner.getInstance().execute(new je() {
                @Override
                public final void runTask() {
                    // Type 0 fills customDay and type 1 customNight; a missing file leaves the
                    // field null.
                    WaterMarkerView.this.loadBitmap(AMapEngineUtils.LOGO_CUSTOM_ICON_DAY_NAME, 0);
                    WaterMarkerView.this.loadBitmap(AMapEngineUtils.LOGO_CUSTOM_ICON_NIGHT_NAME, 1);

                    // 首次运行时记录自定义水印图标的 md5
                    String md5Day = SharedPrefs.getString(getAppContext(WaterMarkerView.this), "amap_web_logo", "md5_day", "");
                    // Runs only while no day digest has been stored, since the stored default is
                    // the empty string.
                    if ("".equals(md5Day) == true) {
                        // If either custom image failed to load, fixed default digest strings are
                        // stored; otherwise the digests of the actual files are stored and the
                        // custom images are switched on.
                        if ((WaterMarkerView.this.getDayBitmap(WaterMarkerView.this) == null) || (WaterMarkerView.this.getNightBitmap(WaterMarkerView.this) == null)) {
                            SharedPrefs.putString(getAppContext(WaterMarkerView.this), "amap_web_logo", "md5_day", "0b718b5f291b09d2b62be725dfb977b3");
                            SharedPrefs.putString(getAppContext(WaterMarkerView.this), "amap_web_logo", "md5_night", "4b1405462a5c910de0e0723ffd96c018");
                        } else {
                            String dayMd5 = ClickListenerWrapper.getFileMd5(AMapEngineUtils.LOGO_CUSTOM_ICON_DAY_NAME);
                            SharedPrefs.putString(getAppContext(WaterMarkerView.this), "amap_web_logo", "md5_day", dayMd5);
                            String nightMd5 = ClickListenerWrapper.getFileMd5(AMapEngineUtils.LOGO_CUSTOM_ICON_NIGHT_NAME);
                            // The night digest is written only when a non-empty value was
                            // computed.
                            if (!"".equals(nightMd5)) {
                                SharedPrefs.putString(getAppContext(WaterMarkerView.this), "amap_web_logo", "md5_night", nightMd5);
                            }
                            WaterMarkerView.this.setWatermarkVisible(true);
                            return;
                        }
                        return;
                    }
                }
            });
        } catch (Throwable e) {
            // Any failure is reported and the view keeps whatever fields were set before it.
            ErrorReporter.report(e, "WaterMarkerView", "create");
        } finally {
            if (dayStream != null) {
                try {
                    dayStream.close();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
            if (nightStream != null) {
                try {
                    nightStream.close();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Static accessors read by the background task started in the constructor.
     */
    public static Context getAppContext(WaterMarkerView view) {
        return view.appContext;
    }

    public static Bitmap getDayBitmap(WaterMarkerView view) {
        return view.customDay;
    }

    public static Bitmap getNightBitmap(WaterMarkerView view) {
        return view.customNight;
    }

    /**
     * Mode 1 makes updatePosition keep this target instead of recomputing it.
     */
    public final void animateVertical(int y) {
        this.animMode = 1;
        this.targetY = y;
        refresh();
    }

    /**
     * Recycles every bitmap this view holds and drops its paint, so the view should not be drawn
     * afterwards.
     */
    public final void destroy() {
        try {
            if (this.dayLogo != null) {
                BitmapUtils.recycle(this.dayLogo);
                this.dayLogo = null;
            }
            if (this.nightLogo != null) {
                BitmapUtils.recycle(this.nightLogo);
                this.nightLogo = null;
            }
            this.dayLogo = null;
            this.nightLogo = null;
            if (this.rawBitmap != null) {
                BitmapUtils.recycle(this.rawBitmap);
                this.rawBitmap = null;
            }
            if (this.rawNightBitmap != null) {
                BitmapUtils.recycle(this.rawNightBitmap);
                this.rawNightBitmap = null;
            }
            if (this.customDay != null) {
                BitmapUtils.recycle(this.customDay);
            }
            this.customDay = null;
            if (this.customNight != null) {
                BitmapUtils.recycle(this.customNight);
            }
            this.customNight = null;
            if (this.customBitmap != null) {
                this.customBitmap.recycle();
            }
            this.paint = null;
            return;
        } catch (Throwable e) {
            ErrorReporter.report(e, "WaterMarkerView", "destory");
            e.printStackTrace();
        }
    }

    public final void setAlignment(int align) {
        this.animMode = 0;
        this.alignMode = align;
        refresh();
    }

    /**
     * The value is clamped to 0..1. Mode 0 places the logo's left edge at that fraction of the
     * width, mode 1 places its right edge at 1 minus that fraction, mode 2 sets the height
     * fraction to 1 minus the value. Example with mode 1, value 0.25, width 400 and logoWidth 60:
     * dayAlpha is 0.75 and computeFadePosition gives targetX 0.75 * 400 - 60 = 240.
     */
    public final void setFadeAlpha(int mode, float value) {
        if (!this.enabled) {
            return;
        }
        this.animMode = 2;
        float f = Math.max(0.0F, Math.min(value, 1.0F));
        switch (mode) {
            case 1:
                this.dayAlpha = (1.0F - f);
                this.dayFade = false;
                break;
            case 0:
                this.dayAlpha = f;
                this.dayFade = true;
                break;
            // Mode 2 leaves dayFade unchanged; any mode not handled still switches to fade
            // positioning.
            case 2:
                this.nightAlpha = (1.0F - f);
        }
        refresh();
    }

    public final void setNightMode(boolean isNight) {
        if (!this.enabled) {
            return;
        }
        try {
            this.night = isNight;
            if (isNight) {
                // -1 is the packed int for opaque white.
                this.paint.setColor(-1);
            } else {
                this.paint.setColor(Color.BLACK);
            }
            return;
        } catch (Throwable e) {
            ErrorReporter.report(e, "WaterMarkerView", "changeBitmap");
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when disabled or when the file does not exist.
     */
    public final void loadBitmap(String path, int type) {
        try {
            if (!this.enabled) {
                return;
            }
            if (!new File(path).exists()) {
                return;
            }
            if (type == 0) {
                Bitmap oldBitmap = this.customDay;
                this.rawBitmap = BitmapFactory.decodeFile(path);
                this.customDay = BitmapUtils.scaleBitmap(this.rawBitmap, MapConstants.scaleFactor);
                // The old image is recycled only after the new one has been assigned.
                if ((oldBitmap != null) && (!oldBitmap.isRecycled())) {
                    BitmapUtils.recycle(oldBitmap);
                }
            } else if (type == 1) {
                Bitmap oldBitmap = this.customNight;
                this.rawBitmap = BitmapFactory.decodeFile(path);
                this.customNight = BitmapUtils.scaleBitmap(this.rawBitmap, MapConstants.scaleFactor);
                if ((oldBitmap != null) && (!oldBitmap.isRecycled())) {
                    BitmapUtils.recycle(oldBitmap);
                }
            }
            return;
        } catch (Throwable e) {
            ErrorReporter.report(e, "WaterMarkerView", "create");
            e.printStackTrace();
        }
    }

    /**
     * Reports the logo position with top raised by 2 pixels.
     */
    public final Point getPosition() {
        return new Point(this.left, this.top - 2);
    }

    public final void setUseCustom(boolean use) {
        if (!this.enabled) {
            return;
        }
        this.useCustom = use;
        if (use) {
            if (this.customBitmap != null) {
                this.logoWidth = this.customBitmap.getWidth();
                this.logoHeight = this.customBitmap.getHeight();
            }
        } else {
            // Turning custom mode off restores the day logo size, whether or not night mode is on.
            this.logoWidth = this.dayLogo.getWidth();
            this.logoHeight = this.dayLogo.getHeight();
        }
    }

    public final void setWatermarkEnabled(boolean enable) {
        this.enabled = enable;
    }

    public final void animateHorizontal(int x) {
        this.animMode = 1;
        this.targetX = x;
        refresh();
    }

    /**
     * Reverses setFadeAlpha: mode 1 returns 1 - dayAlpha, giving back the value passed in. Returns
     * 0 when disabled or for an unknown mode.
     */
    public final float getFadeAlpha(int mode) {
        float f = 0.0F;
        if (!this.enabled) {
            return f;
        }
        switch (mode) {
            default:
                return f;
            case 0:
                return this.dayAlpha;
            case 1:
                return 1.0F - this.dayAlpha;
            case 2:
        }
        // Reached only by mode 2.
        return 1.0F - this.nightAlpha;
    }

    public final boolean isNightMode() {
        return this.night;
    }

    /**
     * Example with height 800, targetY 8 and logoHeight 40: top is 800 - 8 - 40 = 752; negative
     * results are clamped to 0.
     */
    public final void updatePosition() {
        switch (this.animMode) {
            case 0:
                computeHorizontalPosition();
                break;
            case 2:
                computeFadePosition();
        }
        this.left = this.targetX;
        this.top = (getHeight() - this.targetY - this.logoHeight);
        if (this.left < 0) {
            this.left = 0;
        }
        if (this.top < 0) {
            this.top = 0;
        }
    }

    public final void refresh() {
        // Before layout both sizes are 0, so nothing is computed here and onDraw places the logo
        // on its first pass.
        if (getWidth() != 0 && getHeight() != 0) {
            updatePosition();
            postInvalidate();
        }
    }

    public final void setWatermarkVisible(boolean show) {
        if (!this.enabled) {
            return;
        }
        // Acts only on an actual change. Showing takes the size of the loaded custom image for the
        // current day or night mode; hiding goes back to the day logo size.
        if (this.visible != show) {
            this.visible = show;
            if (show) {
                if (this.night) {
                    if (this.customNight != null) {
                        this.logoWidth = this.customNight.getWidth();
                        this.logoHeight = this.customNight.getHeight();
                    }
                } else if (this.customDay != null) {
                    this.logoWidth = this.customDay.getWidth();
                    this.logoHeight = this.customDay.getHeight();
                }
            } else {
                this.logoWidth = this.dayLogo.getWidth();
                this.logoHeight = this.dayLogo.getHeight();
            }
        }
    }

    /**
     * Example with width 400 and logoWidth 60: centered gives targetX 170 and right-aligned gives
     * 330. The bottom gap always resets to 8.
     */
    public final void computeHorizontalPosition() {
        if (this.alignMode == 1) {
            this.targetX = ((getWidth() - this.logoWidth) / 2);
        } else if (this.alignMode == 2) {
            this.targetX = (getWidth() - this.logoWidth - 10);
        } else {
            this.targetX = 10;
        }
        this.targetY = 8;
    }

    public final void computeFadePosition() {
        if (this.dayFade) {
            this.targetX = ((int) (this.dayAlpha * getWidth()));
        } else {
            this.targetX = ((int) (this.dayAlpha * getWidth() - this.logoWidth));
        }
        // A fraction of 1 puts the logo's bottom at the top edge, and updatePosition then clamps
        // top to 0.
        this.targetY = ((int) (this.nightAlpha * getHeight()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            if (!this.enabled) {
                return;
            }
            if ((getWidth() == 0) || (getHeight() == 0)) {
                return;
            }
            // A null night logo means asset loading failed in the constructor, so nothing is
            // drawn.
            if (this.nightLogo == null) {
                return;
            }
            // Places the logo on the first draw, since refresh does nothing before the view has a
            // size.
            if (!this.initialized) {
                updatePosition();
                this.initialized = true;
            }
            canvas.drawBitmap(getCurrentBitmap(), this.left, this.top, this.paint);
            return;
        } catch (Throwable e) {
            ErrorReporter.report(e, "WaterMarkerView", "onDraw");
            e.printStackTrace();
        }
    }

    public final Bitmap getCurrentBitmap() {
        // Order of preference: customBitmap in custom mode, then the custom image for the current
        // day or night mode when visible, then the bundled logo.
        if ((this.useCustom) && (this.customBitmap != null)) {
            return this.customBitmap;
        }
        if (this.night) {
            if ((this.visible) && (this.customNight != null)) {
                return this.customNight;
            }
            return this.nightLogo;
        }
        if ((this.visible) && (this.customDay != null)) {
            return this.customDay;
        }
        return this.dayLogo;
    }
}
