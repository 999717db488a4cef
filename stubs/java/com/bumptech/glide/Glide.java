// Stand-in for the Glide image library (com.bumptech.glide, not served by any registry): Glide.with(context)
// starts a request; the image is decoded on a background thread with BitmapFactory (URLs over HttpURLConnection).
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
