/*
 * Draws a 2D texture onto the currently bound framebuffer using the base shaders, with no changes.
 */
package app.render;

import android.content.Context;

import com.lib.openglrecorder.R;

public class PlainFilter extends BaseFilter {
    public PlainFilter(Context context) {
        super(context, R.raw.base_vertex, R.raw.base_frag);
    }
}
