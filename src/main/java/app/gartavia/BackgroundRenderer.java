/*
 * Draws the camera image as a full-screen background and can read that image back as pixels.
 * createOnGlThread must run first on the GL thread: it creates the external texture, fills the
 * quad buffers and links the program that drawTexture uses. draw, readPixels and getBitmap each
 * refresh transformedTexCoords from the frame when its display geometry has changed, then go
 * through drawTexture. The last two render into an offscreen RenderTarget with a resized viewport,
 * read the pixels back with glReadPixels, and restore the viewport to the caller's size.
 */
package app.gartavia;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.huawei.hiar.ARFrame;
import com.lib.hwar.R;
import com.lib.hwar.layerrender.ArRenderRuntimeException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class BackgroundRenderer {
    public static final String LOG_TAG = "BackgroundRenderer";

    // UV坐标参数
    public static final int TEXCOORD_COUNT_PER_VERTEX = 2;

    public static final int COORDS_PER_VERTEX = 3;

    /**
     * Four corners, drawn as one triangle strip that forms two triangles.
     */
    public static final int VERTEX_COUNT = 4;

    public static final int NO_TEXTURE = -1;

    public static final int BYTES_PER_FLOAT = 4;

    /**
     * Target used for every bind and parameter call on the texture; it pairs with the shader
     * resource loaded as background_fragment_oes.
     */
    public int textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

    // 正方形顶点坐标
    public static final float[] QUAD_COORDS =
        new float[]{-1.0f,
            -1.0f,
            0.0f,
            -1.0f,
            +1.0f,
            0.0f,
            +1.0f,
            -1.0f,
            0.0f,
            +1.0f,
            +1.0f,
            0.0f,};

    // 正方形顶点UV坐标
    public static final float[] QUAD_TEX_COORDS =
        new float[]{0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f,};

    // 纹理ID
    public int textureId = NO_TEXTURE;

    /**
     * Native-order direct copy of QUAD_COORDS. glVertexAttribPointer reads it from client memory
     * on each drawTexture call.
     */
    public FloatBuffer vertexBuffer;

    /**
     * Untransformed UVs. They are passed only as the input of transformDisplayUvCoords;
     * drawTexture never reads them.
     */
    public FloatBuffer texCoordBuffer;

    /**
     * UVs that drawTexture actually samples with. Direct buffers start zeroed, so until a frame
     * reports a display-geometry change, every vertex samples UV (0,0).
     */
    public FloatBuffer transformedTexCoords;

    // getBitmap使用的离屏渲染目标
    public RenderTarget renderTarget;

    /**
     * Offscreen target for readPixels, recreated whenever the requested output size differs from
     * its current size.
     */
    public RenderTarget offscreenTarget;

    public int program;

    public int positionAttrib;

    public int texCoordAttrib;

    /**
     * Returns NO_TEXTURE (-1) until createOnGlThread has generated the texture.
     */
    public int getTextureId() {
        return textureId;
    }

    /**
     * 创建渲染纹理
     */
    public void createOnGlThread(Context context) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(textureTarget, textureId);

        // 设置纹理裁剪模式
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // 纹理缩小时使用“最近邻”插值方式
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);

        // 纹理放大时使用“最近邻”插值方式
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

        // Guards the quad layout: 12 floats divided by 3 per vertex gives 4, matching the 4
        // vertices glDrawArrays draws as a strip.
        if (VERTEX_COUNT != QUAD_COORDS.length / COORDS_PER_VERTEX) {
            throw new ArRenderRuntimeException("Unexpected number of vertices in BackgroundRenderer.");
        }

        ByteBuffer bbVertices = ByteBuffer.allocateDirect(QUAD_COORDS.length * BYTES_PER_FLOAT);
        // GL reads the attribute data as native floats, so the byte order must match the platform.
        // At 4 bytes per float, the 12 coordinates take 48 bytes.
        bbVertices.order(ByteOrder.nativeOrder());
        vertexBuffer = bbVertices.asFloatBuffer();
        vertexBuffer.put(QUAD_COORDS);
        // Rewinds after put so GL starts reading at the first vertex.
        vertexBuffer.position(0);

        ByteBuffer bbTexCoords = ByteBuffer.allocateDirect(QUAD_TEX_COORDS.length * BYTES_PER_FLOAT);
        bbTexCoords.order(ByteOrder.nativeOrder());

        // 正方形的UV坐标
        texCoordBuffer = bbTexCoords.asFloatBuffer();
        texCoordBuffer.put(QUAD_TEX_COORDS);
        texCoordBuffer.position(0);

        // Sized like the source UVs: 8 floats for 4 vertices.
        ByteBuffer bbTexCoordsTransformed = ByteBuffer.allocateDirect(QUAD_TEX_COORDS.length * BYTES_PER_FLOAT);
        bbTexCoordsTransformed.order(ByteOrder.nativeOrder());

        // 存放变换后的UV坐标
        transformedTexCoords = bbTexCoordsTransformed.asFloatBuffer();

        // Both shaders are compiled from raw resources before the program exists, because they
        // must be attached before linking.
        int vertexShader =
            GlUtil.loadShader(LOG_TAG, context, GLES20.GL_VERTEX_SHADER, R.raw.background_vertex);
        int fragmentShader =
            GlUtil.loadShader(LOG_TAG, context, GLES20.GL_FRAGMENT_SHADER, R.raw.background_fragment_oes);

        // 创建OpenGL渲染用程序，并接入着色器
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Leaves this program current; drawTexture selects it again before each draw anyway.
        GLES20.glUseProgram(program);

        GlUtil.logStage(LOG_TAG, "program creation");

        // 获取顶点着色器中，QUAD_COORDS顶点坐标属性ID
        positionAttrib = GLES20.glGetAttribLocation(program, "a_Position");

        // 获取顶点着色器中，QUAD_TEX_COORDS中UV坐标属性ID
        texCoordAttrib = GLES20.glGetAttribLocation(program, "a_TexCoord");

        GlUtil.logStage(LOG_TAG, "program parameters");
    }

    /**
     * 摄像机帧更新后重新绘制数据
     */
    public void draw(ARFrame frame) {
        if (frame == null) {
            return;
        }

        // 显示几何发生变化时，更新变换后的纹理坐标
        if (frame.hasDisplayGeometryChanged()) {
            frame.transformDisplayUvCoords(texCoordBuffer, transformedTexCoords);
        }

        // 重新绘制纹理
        drawTexture();
    }

    public final void drawTexture() {
        GlUtil.logStage(LOG_TAG, "before drawTexture");

        // Depth test and depth writes stay off while the quad is drawn, so the background leaves
        // the depth buffer untouched and cannot hide content drawn afterwards. Both are switched
        // back on at the end regardless of their earlier state.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(false);

        // 着色器程序
        GLES20.glUseProgram(program);

        // 设置屏幕几何顶点坐标、图像纹理UV坐标
        GLES20.glVertexAttribPointer(
            positionAttrib, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        // Texture coordinates come from transformedTexCoords rather than texCoordBuffer, so the
        // image follows the frame's display mapping.
        GLES20.glVertexAttribPointer(
            texCoordAttrib,
            TEXCOORD_COUNT_PER_VERTEX,
            GLES20.GL_FLOAT,
            false,
            0,
            transformedTexCoords);
        // Both arrays are enabled only around this draw and disabled again afterwards, so later
        // draws do not read these client arrays.
        GLES20.glEnableVertexAttribArray(positionAttrib);
        GLES20.glEnableVertexAttribArray(texCoordAttrib);

        // 执行渲染
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // 关闭顶点属性数组
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoordAttrib);

        GLES20.glDepthMask(true);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        GlUtil.logStage(LOG_TAG, "after drawTexture");
    }

    // 获取当前页面图片
    public byte[] readPixels(ARFrame frame, int origWidth, int origHeight, int outWidth, int outHeight) {
        if (frame == null) {
            return new byte[0];
        }

        // On a size change the previous target is replaced with a new one, not resized.
        if (offscreenTarget == null || offscreenTarget.getWidth() != outWidth
            || offscreenTarget.getHeight() != outHeight) {
            offscreenTarget = new RenderTarget(outWidth, outHeight, GLES30.GL_TEXTURE0);
        }

        offscreenTarget.bind();

        // Refreshed here as well, so an offscreen read uses the current mapping even when draw has
        // not run for this frame.
        if (frame.hasDisplayGeometryChanged()) {
            frame.transformDisplayUvCoords(texCoordBuffer, transformedTexCoords);
        }

        GLES20.glViewport(0, 0, outWidth, outHeight);
        drawTexture();

        // 读取像素写入输出数据中，每个像素四个通道
        byte[] b = new byte[outWidth * outHeight * 4];
        // Four bytes per pixel, so a 640x480 read fills 1,228,800 bytes. GL returns the rows
        // starting at the bottom of the image.
        GLES20.glReadPixels(0, 0, outWidth, outHeight,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(b));

        offscreenTarget.unbind();

        GlUtil.logStage(LOG_TAG, "after draw");
        // Restores the caller's viewport, which the offscreen pass changed to the output size.
        GLES20.glViewport(0, 0, origWidth, origHeight);
        return b;
    }

    /**
     * 获取按0.15比例缩小后的当前画面像素
     */
    public int[] getBitmap(ARFrame frame, int origWidth, int origHeight) {
        if (frame == null) {
            return new int[0];
        }

        // 首次调用时创建离屏渲染目标，并进行绑定
        if (renderTarget == null) {
            // Created once at the size of the first call and never recreated, so later calls with
            // a different origWidth or origHeight still render into it.
            renderTarget = new RenderTarget(origWidth,
                origHeight, GLES30.GL_TEXTURE0);
        }

        renderTarget.bind();
        if (frame.hasDisplayGeometryChanged()) {
            frame.transformDisplayUvCoords(texCoordBuffer, transformedTexCoords);
        }

        // Scales to 15%: a 1080x2340 view gives round(162.0) = 162 by round(351.0) = 351, or
        // 56,862 pixels. Drawing with this smaller viewport in the full-size target shrinks the
        // image into its lower-left corner, and that region is what gets read back.
        int bitmapWidth = Math.round(origWidth * 0.15f);
        int bitmapHeight = Math.round(origHeight * 0.15f);
        GLES20.glViewport(0, 0, bitmapWidth, bitmapHeight);

        // 重新绘制纹理
        drawTexture();

        // 读取缩小后画面的像素
        int[] pixelBuffer = new int[bitmapWidth * bitmapHeight];
        IntBuffer bitmapBuffer = IntBuffer.wrap(pixelBuffer);
        bitmapBuffer.position(0);
        // Each int receives the four RGBA bytes of one pixel.
        GLES20.glReadPixels(0, 0, bitmapWidth, bitmapHeight, GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE, bitmapBuffer);

        renderTarget.unbind();
        GlUtil.logStage(LOG_TAG, "after getBitmap");

        // 恢复原视口
        GLES20.glViewport(0, 0, origWidth, origHeight);
        return pixelBuffer;
    }
}
