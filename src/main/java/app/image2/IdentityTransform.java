/*
 * Supplies a Glide Transformation that returns each resource it receives unchanged and writes
 * nothing into the disk cache key digest, so applying it neither alters the image nor adds to the
 * key. One shared instance, IDENTITY, is handed out for any type T by identity() through an
 * unchecked cast.
 */
package app.image2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransform<T> implements Transformation<T> {

    public static final Transformation<?> IDENTITY = new IdentityTransform<>();

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> IdentityTransform<T> identity() {
        return (IdentityTransform<T>) IDENTITY;
    }

    @NonNull
	@Override
    public Resource<T> transform(@NonNull Context ctx, @NonNull Resource<T> resource, int bounds, int count) {
        // The context and the bounds and count arguments are ignored, and the very same Resource
        // object comes back.
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        // Do nothing.
    }
}
