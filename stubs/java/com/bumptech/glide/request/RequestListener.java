// Stand-in for Glide's request listener (Glide is not served): told on the main thread whether a load into a
// view succeeded. Target and data source are not modelled here, so they arrive as null.
package com.bumptech.glide.request;

public interface RequestListener<R> {
    boolean onLoadFailed(Exception e, Object model, Object target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Object target, Object dataSource, boolean isFirstResource);
}
