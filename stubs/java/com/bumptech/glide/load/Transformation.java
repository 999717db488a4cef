// Stand-in for Glide's com.bumptech.glide.load.Transformation (not served by any registry): changes a decoded
// resource before it is shown; updateDiskCacheKey adds the transformation to the cache key.
package com.bumptech.glide.load;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public interface Transformation<T> {

    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);

    void updateDiskCacheKey(MessageDigest messageDigest);
}
