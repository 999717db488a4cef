/*
 * Builds one tall bitmap by stacking the images from setData vertically, then saves it, compresses
 * it to a JPEG in a "longimg" cache folder, and reports the path through Listener. Before drawing,
 * generateLongImage finds the total height with getAllImageHeight. getTopHeightWithIndex then
 * repeats the same scaling rule to place each image, so the two must agree on width, the ratio cap
 * and the 6 dp gap. Each image is scaled to the canvas width less both paddings and cut off at
 * maxSingleImageRatio times that width. All the work runs on the calling thread, and the listener
 * is called before generateLongImage returns.
 */
package com.smart.scan.homepage.wrongnotes.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.smart.scan.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.DeviceUtil;

import compress.CameraOptions;

import imaging.BitmapUtil;

import app.bootstrap.AppContextHolder;

/**
 * 长图
 */
public class LongImageDrawer extends LinearLayout {
    public final String logTag = "DrawLongPictureUtil";
    /**
     * Example: with a draw width of 1000 px, a 100×500 image (ratio 5) takes only 3000 px of
     * height, and its lower part is cut off.
     */
    public int maxSingleImageRatio = 3; //单张图最大的宽高比，超过这个值就按比例最大值处理（最多显示x屏）
    /**
     * 画布的宽度
     */
    public int canvasWidth;
    /**
     * 压缩图片时的目标尺寸
     */
    public int targetHeight;
    /**
     * 边距
     */
    public int padding;

    public View drawLayout;
    public LinearLayout container;
    public Context context;

    public int flag = 0x00;
    /**
     * 标题区域高度
     */
    public int titleHeight = 0;

    public int extraHeight = 0;
    /**
     * 区域 距离顶部的 高度
     */
    public int topMargin = 0;

    public int counter = 0;

    public int index = 0;


    /**
     * Assigned by setData, which keeps the caller's list itself rather than a copy.
     */
    public List<String> imagePaths;

    public LongImageDrawer(Context context) {
        super(context);
        init(context);
    }

    public LongImageDrawer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LongImageDrawer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * canvasWidth is the screen width and padding is 40 px on each side, so images are drawn
     * canvasWidth - 80 px wide.
     */
    public final void init(Context context) {
        this.context = context;
        canvasWidth = DeviceUtil.getScreenWidth(context);
        padding = 40;

        // Inflated without attaching it to this view, so it is never shown; measureView lays it
        // out by hand.
        drawLayout = LayoutInflater.from(context).inflate(R.layout.layout_draw_canvas, this, false);
        findContainer();
    }


    public final void findContainer() {
        container = drawLayout.findViewById(R.id.ll_container);
        measureView(container);
    }

    public final void measureView(View view) {
        int width = DeviceUtil.getDisplayWidth();
        int height = DeviceUtil.getScreenHeight(context);
        view.layout(0, 0, width, height);
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // The very large AT_MOST bound lets the container report its full content height instead
        // of being clipped to the screen.
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        view.measure(childWidthSpec, childHeightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 存放需要生成长图的所有图片路径，按顺序添加
     *
     * @param paths 所有图片路径
     */
    public void setData(List<String> paths) {
        // A null list becomes an empty one, so later size checks see zero images.
        imagePaths = paths;
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
    }


    public Listener listener;


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 释放监听器
     */
    public void releaseListener() {
        listener = null;
    }

    /**
     * 生成长图
     */
    public void generateLongImage() {
        // The total height is found first, the canvas is allocated once at that size, the images
        // are drawn, and then the result is saved and compressed.
        Bitmap bitmap = null;


        Boolean imgRes = imagePaths != null;

        Boolean showImgSection = imagePaths.size() > 0 & imgRes;

        int height = 0;
        //提前计算高度
        if (showImgSection) {
            height += getAllImageHeight();//图片高度
            height += DeviceUtil.dp2px(context, 16);
        }
        // No images, or a zero height, ends the call with onFail and allocates nothing.
        if (height <= 0) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }


        try {
            bitmap = Bitmap.createBitmap(canvasWidth, height, Bitmap.Config.ARGB_8888);//创建一个空白的Bitmap
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            // RGB_565 uses two bytes per pixel instead of four, which halves the memory of a tall
            // canvas; it has no alpha channel, which is fine here because the background is white.
            bitmap = Bitmap.createBitmap(canvasWidth, height, Bitmap.Config.RGB_565);//创建一个空白的Bitmap
        }

        Canvas canvas = new Canvas(bitmap);//创建画布
        canvas.drawColor(0xffffffff);//画布颜色


        Paint paint = new Paint();//创建画笔
        paint.setAntiAlias(true);
        paint.setDither(true);// 默认是关闭的, 最明显的效果就是提升了从Bitmpap到View上绘制的质量, 减少锯齿
        // 可以增强bitmap的采样返过, 让bitmap能在质量和速度的地方到达平衡
        paint.setFilterBitmap(true);


        //绘制图片
        if (imagePaths != null && imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                Bitmap bitmapPre = BitmapFactory.decodeFile(imagePaths.get(i));
                Bitmap bitmapNext = BitmapUtil.scaleToWidth(bitmapPre, canvasWidth - padding * 2);
                // A radius of 0 draws a plain rectangle mask, so this only yields an ARGB_8888
                // copy with square corners.
                bitmapNext = roundCorners(bitmapNext, 0);//圆角

                int top = 0;
                if (i == 0) {
                    top = titleHeight + topMargin + DeviceUtil.dp2px(context, 13);
                } else {
                    // Image i starts below the base offset plus the scaled heights and 6 dp gaps
                    // of images 0..i-1.
                    top = getTopHeightWithIndex(i - 1, titleHeight + topMargin + DeviceUtil.dp2px(context, 13));
                }
                if (bitmapNext != null) {
                    // The source is cut off at width × maxSingleImageRatio, which matches the
                    // height that getAllImageHeight reserved for it.
                    int drawHeight = Math.min(bitmapNext.getHeight(), bitmapNext.getWidth() * maxSingleImageRatio);
                    canvas.drawBitmap(bitmapNext, new Rect(0, 0, bitmapNext.getWidth(), drawHeight),
                            new Rect(padding, top, padding + bitmapNext.getWidth(), top + drawHeight), paint);
                }
            }
        }

        try {
            //保存路径
            String filePath = BitmapUtil.saveBitmap(AppContextHolder.getContext(), bitmap);
            float imagePix = BitmapUtil.getImagePixels(filePath);

            // A reading of 10 or more caps the width at 750 px, a reading from 5 up to 10 caps it
            // at 900 px, and anything lower keeps the full canvas width.
            if (imagePix >= 10) {
                targetHeight = 750;
            } else if (imagePix >= 5 && imagePix < 10) {
                targetHeight = 900;
            } else {
                targetHeight = canvasWidth;
            }

            // On OutOfMemoryError the width limit is halved and quality falls to 50; if that
            // attempt throws, it is retried at 30. An IOException from saving goes to onFail.
            try {
                //第一次压缩
                filePath = compressImage(filePath, 80, targetHeight);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                targetHeight /= 2;
                try {
                    //第二次压缩
                    filePath = compressImage(filePath, 50, targetHeight);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    filePath = compressImage(filePath, 30, targetHeight);
                }
            }
            Log.d(logTag, "最终生成的长图路径为：" + filePath);
            if (listener != null) {
                listener.onSuccess(filePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail();
            }
        }

    }

    /**
     * minSide caps only the output width; the height is left unbounded. The timestamp in the name
     * gives each call a new file.
     */
    public final String compressImage(String mediaPath, int quality, int minSide) {
        File imgFile = new CameraOptions.Builder(context)
                .setMaxWidth(minSide)
                .setMaxHeight((float) Integer.MAX_VALUE)
                .setQuality(quality)
                .setFileName("image_" + System.currentTimeMillis())
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(getContext().getCacheDir().getAbsolutePath() + File.separator + "longimg" + File.separator)
                .build().compressToFile(new File(mediaPath));
        return imgFile.getAbsolutePath();
    }


    /**
     * 圆角化
     *
     * @param bmp   要圆角化的bitmap
     * @param pixel 弧度
     */
    public final Bitmap roundCorners(Bitmap bmp, float pixel) {
        // The mask is drawn first and the source is drawn with SRC_IN, so pixels survive only
        // inside the rounded rectangle; if anything throws, the input is returned unchanged.
        if (bmp == null) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();

            Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            RectF rectF = new RectF(new Rect(0, 0, bmp.getWidth(), bmp.getHeight()));

            paint.setAntiAlias(true);
            paint.setDither(true);

            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            canvas.drawRoundRect(rectF, pixel, pixel, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), rect, paint);
            Log.d(logTag, "getRoundedCornerBitmap w h = " + bitmap.getWidth() + " × " + bitmap.getHeight());
            return bitmap;
        } catch (Exception exception) {
            exception.printStackTrace();
            return bmp;
        }
    }


    /**
     * 将布局转成图片
     *
     * @param view   总布局
     * @param width  新建图片的宽度
     * @param height 新建图片的高度
     * @return bitmap
     */
    public final Bitmap captureLayout(LinearLayout view, int width, int height) {
        // Draws the view at width × height, then rescales the result to canvasWidth wide.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        bitmap = BitmapUtil.scaleBitmap(bitmap, canvasWidth, height);
        return bitmap;
    }

    public interface Listener {
        /**
         * 生成长图失败
         */
        void onFail();

        /**
         * 生成长图成功
         * 生成的长图路径
         */
        void onSuccess(String filePath);
    }

    /**
     * Example: canvasWidth 1080 gives a draw width of 1000; a 500×1000 image adds 1000*1000/500 =
     * 2000, a 100×500 image is capped at 3000, and each image also adds 6 dp.
     */
    private int getAllImageHeight() {
        int height = 0;

        for (int i = 0; i < imagePaths.size(); i++) {

            int[] w_h = BitmapUtil.getImageSize(imagePaths.get(i));
            int w = w_h[0];
            int h = w_h[1];

            // Files that report zero width add no image height, which also avoids dividing by
            // zero, but they still count toward the 6 dp gaps.
            if (w == 0) continue;

            w_h[0] = canvasWidth - padding * 2;
            w_h[1] = w_h[0] * h / w;

            if (((float) h / w) > maxSingleImageRatio) {
                w_h[1] = w_h[0] * maxSingleImageRatio;
                Log.d(logTag, "getAllImageHeight w h > maxSingleImageRatio = " + Arrays.toString(w_h));
            }

            height += w_h[1];

        }
        height += DeviceUtil.dp2px(context, 6) * imagePaths.size();
        Log.d(logTag, "---getAllImageHeight = " + height);
        return height;
    }

    /**
     * Returns the base height plus the scaled heights of images 0..currentIndex and one 6 dp gap
     * for each; a negative index returns the base unchanged.
     */
    public final int getTopHeightWithIndex(int currentIndex, int height) {
        if (currentIndex < 0) {
            Log.d(logTag, "---getAllTopHeightWithIndex = " + height);
            return height;
        }
        for (int i = 0; i < currentIndex + 1; i++) {

            int[] w_h = BitmapUtil.getImageSize(imagePaths.get(i));
            int w = w_h[0];
            int h = w_h[1];

            if (w == 0) continue;

            w_h[0] = canvasWidth - padding * 2;
            w_h[1] = w_h[0] * h / w;

            if (((float) h / w) > maxSingleImageRatio) {
                w_h[1] = w_h[0] * maxSingleImageRatio;
                Log.d(logTag, "getAllImageHeight w h > maxSingleImageRatio = " + Arrays.toString(w_h));
            }
            height += w_h[1];
        }
        height += DeviceUtil.dp2px(context, 6) * (currentIndex + 1);
        Log.d(logTag, "---getAllTopHeightWithIndex = " + height);
        return height;
    }
}
