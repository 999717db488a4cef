package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Image compression: decodes a picture, scales it down to fit the maximum width and height
 * (keeping its aspect ratio, never enlarging) and writes it in the given format and quality.
 */
public class CameraOptions {
    private final Builder options;

    private CameraOptions(Builder options) {
        this.options = options;
    }

    /** The compressed copy; an unreadable picture or a failed write throws UncheckedIOException. */
    public File compressToFile(File source) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            throw new UncheckedIOException(new IOException("cannot decode " + source));
        }
        float scale = Math.min(1f, Math.min(options.maxWidth / bitmap.getWidth(), options.maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        File dir = new File(options.directory != null ? options.directory : options.context.getCacheDir().getAbsolutePath());
        dir.mkdirs();
        String extension = options.format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File out = new File(dir, (options.fileName != null ? options.fileName : source.getName()) + extension);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(options.format, options.quality, stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    public static class Builder {
        private final Context context;
        private float maxWidth = 612f;
        private float maxHeight = 816f;
        private int quality = 80;
        private String fileName;
        private String directory;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public Builder setDestinationDirectoryPath(String directory) {
            this.directory = directory;
            return this;
        }

        public CameraOptions build() {
            return new CameraOptions(this);
        }
    }
}
