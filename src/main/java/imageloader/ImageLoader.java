package imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads an image (URL, file path or File) into an ImageView through Glide, showing the placeholder until it
 * arrives and the error drawable if it fails. The last flag asks to skip the memory cache; Glide here keeps
 * none, so every load already does.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int error,
            boolean skipMemoryCache) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder,
            boolean skipMemoryCache) {
        loadImage(context, imageView, url, placeholder, placeholder, skipMemoryCache);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, imageView, url, placeholder, placeholder, false);
    }

    public static void load(Context context, ImageView imageView, String url, int placeholder,
            boolean skipMemoryCache) {
        loadImage(context, imageView, url, placeholder, placeholder, skipMemoryCache);
    }

    public static void disPlay(Context context, ImageView imageView, String url, int placeholder,
            boolean skipMemoryCache) {
        loadImage(context, imageView, url, placeholder, placeholder, skipMemoryCache);
    }

    public static void loadInto(Context context, ImageView imageView, String url, int placeholder,
            boolean skipMemoryCache) {
        loadImage(context, imageView, url, placeholder, placeholder, skipMemoryCache);
    }

    public static void loadFileInto(Context context, ImageView imageView, File file, int placeholder,
            boolean skipMemoryCache) {
        Glide.with(context).load(file).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
