// Stand-in for Glide's RequestManager (com.bumptech.glide, not served by any registry): makes a request for a
// model (URL or path String, File, Uri, drawable resource id, Bitmap, Drawable or byte[]).
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(context, model);
    }
}
