package app.gartavia;

import android.content.Context;

import com.lib.hwar.R;
import com.lib.hwar.layerrender.ArGeometryUtils;

/**
 * Renderer for textured objects in the camera view; the measuring screen only prepares its
 * program on the GL thread.
 */
public class GartaViaRenderer {
    public int program;

    public void initialize(Context context) {
        program = ArGeometryUtils.createProgramFromRaw(context, R.raw.vertex_shader_base, R.raw.fragment_shader);
    }
}
