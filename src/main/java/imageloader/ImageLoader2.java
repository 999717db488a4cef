package imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;

import imageload.LoadOptions;

/**
 * Loads an image (URL, path, File, Uri or Bitmap) into an ImageView through Glide, like ImageLoader, with
 * options and rounded corners. The last flag asks to skip the memory cache; Glide here keeps none.
 */
public final class ImageLoader2 {

    private ImageLoader2() {
    }

    public static void load(Context context, ImageView imageView, Object model, int placeholder, int error,
            boolean skipMemoryCache) {
        Glide.with(context).load(model).placeholder(placeholder).error(error).into(imageView);
    }

    public static void load(Context context, ImageView imageView, Object model, int placeholder,
            boolean skipMemoryCache) {
        load(context, imageView, model, placeholder, placeholder, skipMemoryCache);
    }

    public static void load(Context context, String url, LoadOptions options, ImageView imageView) {
        Glide.with(context).load(url).placeholder(options.placeholder).error(options.error).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, Object model, int placeholder, int error,
            boolean skipMemoryCache) {
        load(context, imageView, model, placeholder, error, skipMemoryCache);
    }

    public static void loadImage(Context context, ImageView imageView, Object model, int placeholder,
            boolean skipMemoryCache) {
        load(context, imageView, model, placeholder, placeholder, skipMemoryCache);
    }

    /** Loads the file at about width x height (the view's size when known), with corners of the given radius. */
    public static void loadRoundImage(Context context, ImageView imageView, File file, float radius, int width,
            int height, boolean skipMemoryCache) {
        Glide.with(context).load(file).override(width, height).transform(new RoundedCorners((int) radius))
                .into(imageView);
    }
}
