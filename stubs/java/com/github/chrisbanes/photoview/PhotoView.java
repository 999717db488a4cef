// Stand-in for the PhotoView library (com.github.chrisbanes:PhotoView, JitPack only, not served):
// the result screens use it only as an ImageView that shows the result image, so this is a plain
// AppCompatImageView without pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
