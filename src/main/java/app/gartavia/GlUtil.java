package app.gartavia;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.lib.hwar.layerrender.ArGeometryUtils;

/**
 * GL helpers of the renderers: a shader from a raw resource, and a log of pending GL errors.
 */
public class GlUtil {
    /**
     * Compiles the GLSL text of rawRes as a shader of the given type; 0 when it fails.
     */
    public static int loadShader(String tag, Context context, int type, int rawRes) {
        int shader = ArGeometryUtils.compileShader(type, ArGeometryUtils.readRawResource(context, rawRes));
        if (shader == 0) {
            Log.e(tag, "Could not compile shader " + rawRes);
        }
        return shader;
    }

    /**
     * Logs every GL error raised up to this stage.
     */
    public static void logStage(String tag, String label) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(tag, label + ": glError " + error);
        }
    }
}
