package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Bitmap decoding and JPEG encoding; a missing or undecodable source gives null. */
public final class BitmapCodec {
    private static final int JPEG_QUALITY = 90;

    private BitmapCodec() {}

    public static Bitmap decodeFile(String path) {
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeFile(File file) {
        return file == null ? null : decodeFile(file.getAbsolutePath());
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap decodeBytes(byte[] bytes) {
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return toByteArray(bitmap);
    }

    public static byte[] encode(Bitmap bitmap) {
        return toByteArray(bitmap);
    }

    /** Width and height read from the file's header, or null when it is no readable image. */
    public static Size getImageSize(String path) {
        Size size = getImageDimenSize(path);
        return size.getWidth() > 0 && size.getHeight() > 0 ? size : null;
    }

    /** Width and height read from the file's header; 0 x 0 when it is no readable image. */
    public static Size getImageDimenSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return new Size(0, 0);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    public static long bytesSize(byte[] bytes) {
        return bytes == null ? 0 : bytes.length;
    }

    public static long fileSize(File file) {
        return file == null ? 0 : file.length();
    }

    public static long bitmapSize(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getByteCount();
    }
}
