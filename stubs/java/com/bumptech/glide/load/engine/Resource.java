// Stand-in for Glide's com.bumptech.glide.load.engine.Resource (not served by any registry): a decoded resource
// (such as a Bitmap) with its class and size.
package com.bumptech.glide.load.engine;

public interface Resource<Z> {

    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
