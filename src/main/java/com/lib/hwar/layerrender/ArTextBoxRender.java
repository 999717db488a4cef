/*
 * Builds and drives a text label in a 3D scene: a model from the "TextRect" bundle whose centre
 * plane, two end caps, arrow and text quad get materials from the same bundle. Text is laid out
 * from HTML with a StaticLayout, drawn into an ARGB bitmap and uploaded into a GL texture that the
 * text material samples. When setText finds that the measured text width has changed,
 * updateObjectLayout stretches the plane and moves the caps, the arrow and two anchor nodes, and
 * resizeTextBox then resizes the bitmap and texture before the text is redrawn. The constructor
 * must finish before other methods are used, since they read the nodes, materials, paint and
 * canvas it creates; GL calls need a current context on the calling thread.
 */
package com.lib.hwar.layerrender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.huawei.igraphicskit.IGFXAssetBundle;
import com.huawei.igraphicskit.IGFXColor;
import com.huawei.igraphicskit.IGFXDegrees;
import com.huawei.igraphicskit.IGFXEmptyNode;
import com.huawei.igraphicskit.IGFXMaterial;
import com.huawei.igraphicskit.IGFXNode;
import com.huawei.igraphicskit.IGFXObject;
import com.huawei.igraphicskit.IGFXPBRMetallicRoughnessMaterial;
import com.huawei.igraphicskit.IGFXQuaternion;
import com.huawei.igraphicskit.IGFXRadians;
import com.huawei.igraphicskit.IGFXResource;
import com.huawei.igraphicskit.IGFXResourceType;
import com.huawei.igraphicskit.IGFXTexture;
import com.huawei.igraphicskit.IGFXTransform;
import com.huawei.igraphicskit.IGFXVector3;

import java.util.Locale;
import java.util.Optional;

import app.gartavia.RenderQueuePriority;

/**
 * AR文本框显示render
 */
public class ArTextBoxRender {

    /**
     * 根节点
     */
    public IGFXNode rootNode;

    /**
     * 模型节点
     */
    public IGFXNode textModel;

    /**
     * log tag
     */
    public static final String TAG = "ArRenderTextBox";

    /**
     * 默认字体颜色
     */
    public static final IGFXColor BLACK = IGFXColor.getBLACK();

    /**
     * 背景主体颜色
     */
    public IGFXColor baseColor = null;


    /**
     * 绘制画布
     */
    public Canvas textCanvas = null;

    /**
     * 绘制后生成的纹理
     */
    public Bitmap textBitmap = null;

    /**
     * 位图最大宽度为高度的10倍
     */
    public static final int TEXT_WIDTH_FACTOR = 10;

    /**
     * 平面的长度
     */
    public float planeScaleX = 1;

    /**
     * 箭头的纵向缩放
     */
    public static final float PLANE_HEIGHT = 8.4f;

    /**
     * 坐标偏移单位
     */
    public static final float OFFSET_UNIT = 0.01f;

    /**
     * 节点的中心
     */
    public static final IGFXVector3 ORIGIN = new IGFXVector3(0.0f, 0.0f, 0.0f);

    /**
     * 小圆之间的距离系数
     */
    public static final float GAP_FACTOR = 0.0075f;

    /**
     * 中间长度为当前的4倍
     */
    public static final float WIDTH_MULTIPLIER = 4f;

    /**
     * 坐标单位距离
     */
    public static final float SPACING_UNIT = 0.01f;

    /**
     * 默认缩放
     */
    public static final float DEFAULT_SCALE = 1f;

    /**
     * 根节点scale
     */
    public static final float ROOT_SCALE = 0.039f;

    /**
     * 箭头偏移系数
     */
    public static final float ARROW_OFFSET_FACTOR = 0.3f;

    /**
     * 平面的高度
     */
    public float planeScaleY = 1;

    /**
     * 箭头颜色
     */
    public static final IGFXColor MARKER_TINT = new IGFXColor(1.f, 1.f, 1.f, 0.6f);

    /**
     * 平面上方文字的偏移系数
     */
    public static final float TEXT_LIFT_Y = 0.001f;

    /**
     * 翻转系数
     */
    public static final float FLIP_SCALE = -1f;

    /**
     * 平面节点
     */
    public IGFXObject planeObject = null;

    /**
     * 文字节点
     */
    public IGFXObject textObject = null;

    /**
     * 普通text
     */
    public String currentText = null;

    /**
     * 圆弧左材质
     */
    public IGFXPBRMetallicRoughnessMaterial markerLeftMaterial = null;

    /**
     * 中间主体材质
     */
    public IGFXPBRMetallicRoughnessMaterial markerMaterial = null;

    /**
     * 圆弧右材质
     */
    public IGFXPBRMetallicRoughnessMaterial markerRightMaterial = null;

    /**
     * 文字的材质
     */
    public IGFXPBRMetallicRoughnessMaterial markerTextMaterial = null;

    /**
     * 标志是否显示箭头
     */
    public boolean isArrowVisible = false;

    /**
     * 是否显示
     */
    public boolean isVisible = true;

    /**
     * 箭头材质
     */
    public IGFXPBRMetallicRoughnessMaterial arrowMaterial = null;

    /**
     * 最小渲染队列
     */
    public static final int DEFAULT_RENDER_QUEUE = 0;

    /**
     * 默认渲染顺序优先级
     */
    public int renderQueue = RenderQueuePriority.PRIORITY_7_TOP;


    /**
     * 右箭头节点
     */
    public IGFXObject arrowObject = null;

    /**
     * 圆弧左节点
     */
    public IGFXObject circleLeftObject = null;

    /**
     * 圆弧右节点
     */
    public IGFXObject circleRightObject = null;

    /**
     * 文字是否需要重新绘制
     */
    public boolean isTextDirty = true;

    /**
     * 左锚节点
     */
    public IGFXEmptyNode leftAnchor;

    /**
     * 右锚节点
     */
    public IGFXEmptyNode rightAnchor;

    /**
     * 字体颜色
     */
    public IGFXColor fontColor = BLACK;

    /**
     * 文字静态布局
     */
    public StaticLayout textLayout = null;

    /**
     * 文本画笔
     */
    public TextPaint textPaint = null;

    /**
     * 文本框渲染顺序优先级
     */
    public int textRenderQueue = RenderQueuePriority.PRIORITY_8_TOP;

    /**
     * 文本框纹理
     */
    public IGFXTexture textTexture = null;

    /**
     * 箭头占位空格
     */
    public static final String TEXT_PLACEHOLDER = "&nbsp;&nbsp;";

    /**
     * 纹理ID
     */
    public int textureId = 0;

    /**
     * 文字尺寸
     */
    public static final float TEXT_SIZE = 60f;

    /**
     * 图片高
     */
    public int textMaxH = 128;

    /**
     * 图片宽
     */
    public int textMaxW = 128;

    /**
     * 文字宽度相对默认宽度的比值
     */
    public float textWidthRatio = 1;

    /**
     * 初始化
     *
     * @param baseRender 底层图元
     */
    public ArTextBoxRender(GraphicsKitBaseRender baseRender) {
        // With no base render the constructor only logs and returns, so every node, material,
        // paint and canvas stays null.
        if (baseRender == null) {
            Log.e(TAG, "baseRender input null");
            return;
        }
        IGFXAssetBundle bundle = baseRender.getAssetBundle("TextRect");
        rootNode = new IGFXEmptyNode();
        // Materials are created before the model is instantiated so that bindObjects below can
        // hand them to the child objects it finds.
        bindMaterials(bundle);
        textModel = bundle.instantiateAllAssets();
        textModel.setUniformScale(ROOT_SCALE);
        textModel.setPosition(ORIGIN);
        rootNode.addChild(textModel);
        bindObjects();
        // Both anchors are parented to the model, so getAnchorPositions reports them in world
        // space, including the root's scale and flip and the model's scale.
        leftAnchor = new IGFXEmptyNode();
        leftAnchor.setParent(textModel);
        rightAnchor = new IGFXEmptyNode();
        rightAnchor.setParent(textModel);
        // Layout runs before initText because initText sizes the texture from the planeScaleX and
        // planeScaleY values that this call sets.
        updateObjectLayout();
        initText(bundle);
    }

    /**
     * 初始化文字对象
     *
     * @param bundle bundle
     */
    public final void initText(IGFXAssetBundle bundle) {
        Log.d(TAG, "initText");
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TEXT_SIZE);
        textPaint.setFakeBoldText(true);
        textPaint.setStrokeWidth(1f);
        textPaint.setColor(Color.BLACK);
        // Texture width keeps the plane's aspect: with the starting ratio of 1 the plane x scale
        // is 4, so a plane y scale of 1 would give 128 * 4 / 1 = 512 pixels.
        textMaxW = (int) (textMaxH * planeScaleX / planeScaleY);
        // The bitmap is allocated at the widest size that resizeTextBox allows, 1280 by 128 with
        // these values, and then narrowed in place, so later width changes reuse this allocation.
        textBitmap = Bitmap.createBitmap(textMaxH * TEXT_WIDTH_FACTOR, textMaxH, Bitmap.Config.ARGB_8888);
        textBitmap.setWidth(textMaxW);
        textBitmap.setHeight(textMaxH);
        textCanvas = new Canvas(textBitmap);
        // An empty layout is drawn first so the texture starts fully transparent before any text
        // is set.
        textLayout = new StaticLayout(Html.fromHtml(""), textPaint, textCanvas.getWidth(),
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        textureId = ArGeometryUtils.createTexture();
        textTexture = new IGFXTexture(bundle.getKit().getResourceManager(), "texTexture");
        // The GL texture id becomes the text material's base colour texture; texImage2D later
        // pushes the bitmap pixels into that same id.
        textTexture.setImage(textureId, textMaxW, textMaxH);
        markerTextMaterial.setBaseColorTexture(textTexture);
        textCanvas.drawColor(Color.TRANSPARENT);
        // Shifts the drawing down by half the spare height so the layout is centred vertically.
        textCanvas.translate(0, textCanvas.getHeight() / 2f - textLayout.getHeight() / 2f);
        // Mirrors horizontally about the bitmap centre; this works with the 180-degree Z rotation
        // given to the Text object in bindObjects to decide which way the glyphs face.
        textCanvas.scale(FLIP_SCALE, 1, textCanvas.getWidth() / 2f, textCanvas.getHeight() / 2f);
        textLayout.draw(textCanvas);
        // Binding and uploading level 0 need a current GL context on this thread; the upload takes
        // the bitmap's current width and height.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, textBitmap, 0);
    }

    /**
     * 加载材质
     *
     * @param bundle bundle
     * @param name   name
     * @return Optional<IGFXPBRMetallicRoughnessMaterial>
     */
    public final Optional<IGFXPBRMetallicRoughnessMaterial> instantiateMod(IGFXAssetBundle bundle, String name) {
        // Yields empty when the named resource is missing or is not a PBR metallic-roughness
        // material, since instanceof is false both for null and for other types.
        IGFXResource igfxResource = bundle.instantiateResource(name, IGFXResourceType.MATERIAL);
        if (igfxResource instanceof IGFXPBRMetallicRoughnessMaterial) {
            IGFXPBRMetallicRoughnessMaterial materialMod = (IGFXPBRMetallicRoughnessMaterial) igfxResource;
            return Optional.of(materialMod);
        }
        return Optional.empty();
    }

    /**
     * find Object
     *
     * @param name     mod name or materialName
     * @param material IGFXMaterial
     * @return Optional<IGFXObject>
     */
    public final Optional<IGFXObject> findObjectAndSetMaterial(String name, IGFXMaterial material) {
        // Only object nodes get the material, in slot 0, and they are put in the PRIORITY_7_TOP
        // group whatever renderQueue holds.
        IGFXNode childNode = textModel.findChild(name);
        if (childNode instanceof IGFXObject) {
            Log.d(TAG, "childNode instanceof IGFXObject");
            IGFXObject arrow = (IGFXObject) childNode;
            arrow.setMaterial(0L, material);
            arrow.setObjectRenderQueueGroup(RenderQueuePriority.PRIORITY_7_TOP);
            return Optional.of(arrow);
        }
        return Optional.empty();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Nodes are only dropped here, while the materials, the texture wrapper, the GL texture
        // and the bitmap are deleted or recycled; the GL delete needs the context current on this
        // thread.
        rootNode = null;
        textModel = null;
        circleLeftObject = null;
        circleRightObject = null;
        planeObject = null;
        arrowObject = null;
        textObject = null;
        baseColor = null;
        fontColor = null;
        releaseMaterials();
        if (textTexture != null) {
            textTexture.delete();
            textTexture = null;
        }
        // Zero serves as the no-texture mark, so a second release skips the GL delete.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        if (textBitmap != null && !textBitmap.isRecycled()) {
            textBitmap.recycle();
            textBitmap = null;
        }
        textCanvas = null;
        textBitmap = null;
        textLayout = null;
        textPaint = null;
    }

    /**
     * delete Materials
     */
    public final void releaseMaterials() {
        if (markerLeftMaterial != null) {
            markerLeftMaterial.delete();
            markerLeftMaterial = null;
        }
        if (markerMaterial != null) {
            markerMaterial.delete();
            markerMaterial = null;
        }
        if (markerRightMaterial != null) {
            markerRightMaterial.delete();
            markerRightMaterial = null;
        }
        if (markerTextMaterial != null) {
            markerTextMaterial.delete();
            markerTextMaterial = null;
        }
        if (arrowMaterial != null) {
            arrowMaterial.delete();
            arrowMaterial = null;
        }
    }

    /**
     * 获取左右的锚点位置
     *
     * @return 锚点位置
     */
    public ArGeometryUtils.Segment3D getAnchorPositions() {
        // Reads the anchors that updateObjectLayout places just outside each end cap and returns
        // them as a left-to-right segment; the temporary world transforms are deleted once their
        // positions have been read.
        IGFXTransform leftWorld = leftAnchor.getWorldTransform();
        IGFXTransform rightWorld = rightAnchor.getWorldTransform();
        ArGeometryUtils.Segment3D anchorSegment =
            new ArGeometryUtils.Segment3D(leftWorld.getPosition(), rightWorld.getPosition());
        leftWorld.delete();
        rightWorld.delete();
        return anchorSegment;
    }

    /**
     * 获取Node
     *
     * @return IGFXNode
     */
    public IGFXNode getRootNode() {
        return rootNode;
    }

    /**
     * 在模型子节点中查找各对象并绑定材质
     */
    public final void bindObjects() {
        // Each lookup is independent: a missing child leaves its field null, and the later layout,
        // colour, depth and queue methods skip it.
        Optional<IGFXObject> plane = findObjectAndSetMaterial("Plane", markerMaterial);
        if (plane.isPresent()) {
            planeObject = plane.get();
        }
        Optional<IGFXObject> circleRightObj = findObjectAndSetMaterial("CircleRight", markerRightMaterial);
        if (circleRightObj.isPresent()) {
            circleRightObject = circleRightObj.get();
        }
        Optional<IGFXObject> circleLeftObj = findObjectAndSetMaterial("CircleLeft", markerLeftMaterial);
        if (circleLeftObj.isPresent()) {
            circleLeftObject = circleLeftObj.get();
        }
        Optional<IGFXObject> text = findObjectAndSetMaterial("Text", markerTextMaterial);
        if (text.isPresent()) {
            textObject = text.get();
            // The text quad is turned 180 degrees about Z; renderText mirrors the bitmap in x to
            // go with this.
            textObject.setOrientation(new IGFXQuaternion(new IGFXRadians((float) Math.PI), new IGFXVector3(0.0f, 0.0f, 1.0f)));
        }
        Optional<IGFXObject> arrow = findObjectAndSetMaterial("RightArrow", arrowMaterial);
        if (arrow.isPresent()) {
            arrowObject = arrow.get();
        }
    }

    /**
     * 加载材质
     *
     * @param bundle bundle
     */
    public final void bindMaterials(IGFXAssetBundle bundle) {
        // Each material is optional; a missing one leaves its field null, which makes
        // setDepthWrite return without changes and setBaseColor skip applying the colour.
        Optional<IGFXPBRMetallicRoughnessMaterial> markerMat = instantiateMod(bundle, "Marker");
        if (markerMat.isPresent()) {
            markerMaterial = markerMat.get();
        }
        Optional<IGFXPBRMetallicRoughnessMaterial> markerRightMat = instantiateMod(bundle, "MarkerRight");
        if (markerRightMat.isPresent()) {
            markerRightMaterial = markerRightMat.get();
        }
        Optional<IGFXPBRMetallicRoughnessMaterial> markerLeftMat = instantiateMod(bundle, "MarkerLeft");
        if (markerLeftMat.isPresent()) {
            markerLeftMaterial = markerLeftMat.get();
        }
        Optional<IGFXPBRMetallicRoughnessMaterial> markerTextMat = instantiateMod(bundle, "MarkerText");
        if (markerTextMat.isPresent()) {
            markerTextMaterial = markerTextMat.get();
        }
        Optional<IGFXPBRMetallicRoughnessMaterial> arrowMat = instantiateMod(bundle, "MarkerRightArrow");
        if (arrowMat.isPresent()) {
            arrowMaterial = arrowMat.get();
            // The arrow gets a fixed white tint at 0.6 alpha, which setBaseColor never changes.
            arrowMaterial.setBaseColorFactor(MARKER_TINT);
        }
    }

    /**
     * 控制箭头显示
     *
     * @param value 显示
     */
    public void displayArrow(boolean value) {
        // The arrow shows only when both this flag and isVisible are true. The text is not marked
        // dirty here, so the trailing placeholder that setText adds for the arrow appears or goes
        // only at the next redraw.
        if (isArrowVisible == value) return;
        isArrowVisible = value;
        if (arrowObject != null) {
            arrowObject.setVisible(value && isVisible);
        }
    }

    /**
     * 设置深度是否写
     *
     * @param enableDepthWrite 是否写深度
     */
    public void setDepthWrite(boolean enableDepthWrite) {
        // All five materials must exist or nothing changes; each object is given its material
        // again after the flag is set so that it picks up the change.
        if (this.markerMaterial == null || this.markerLeftMaterial == null || this.markerRightMaterial == null) {
            Log.e(TAG, "Material center left or right is null");
            return;
        }
        if (this.markerTextMaterial == null || this.arrowMaterial == null) {
            Log.e(TAG, "material text box or arrow is null");
            return;
        }
        this.markerMaterial.setDepthWriteEnabled(enableDepthWrite);
        if (this.planeObject != null) {
            this.planeObject.setMaterial(0L, this.markerMaterial);
        }
        this.markerLeftMaterial.setDepthWriteEnabled(enableDepthWrite);
        if (this.circleLeftObject != null) {
            this.circleLeftObject.setMaterial(0L, this.markerLeftMaterial);
        }
        this.markerRightMaterial.setDepthWriteEnabled(enableDepthWrite);
        if (this.circleRightObject != null) {
            this.circleRightObject.setMaterial(0L, this.markerRightMaterial);
        }
        this.markerTextMaterial.setDepthWriteEnabled(enableDepthWrite);
        if (this.textObject != null) {
            this.textObject.setMaterial(0L, this.markerTextMaterial);
        }
        this.arrowMaterial.setDepthWriteEnabled(enableDepthWrite);
        if (this.arrowObject != null) {
            this.arrowObject.setMaterial(0L, this.arrowMaterial);
        }
    }

    /**
     * 多张图片的渲染顺序,Marker+文字
     *
     * @param renderQueue     renderQueue
     * @param textRenderQueue textRenderQueue
     */
    public void setTextureRenderQueue(int renderQueue, int textRenderQueue) {
        // Both queues must lie in [0, PRIORITY_MAX); if either is out of range, neither is stored
        // or applied.
        boolean isRenderQueueValid = renderQueue >= DEFAULT_RENDER_QUEUE && renderQueue < RenderQueuePriority.PRIORITY_MAX;
        boolean isTextRenderQueueValid =
            textRenderQueue >= DEFAULT_RENDER_QUEUE && textRenderQueue < RenderQueuePriority.PRIORITY_MAX;
        if (!isRenderQueueValid || !isTextRenderQueueValid) {
            return;
        }
        this.renderQueue = renderQueue;
        this.textRenderQueue = textRenderQueue;
        // The plane and both caps go in renderQueue, while the text and arrow go in
        // textRenderQueue, which starts as PRIORITY_8_TOP.
        if (planeObject != null) {
            planeObject.setObjectRenderQueueGroup(renderQueue);
        }
        if (circleLeftObject != null) {
            circleLeftObject.setObjectRenderQueueGroup(this.renderQueue);
        }
        if (circleRightObject != null) {
            circleRightObject.setObjectRenderQueueGroup(this.renderQueue);
        }
        if (textObject != null) {
            textObject.setObjectRenderQueueGroup(this.textRenderQueue);
        }
        if (arrowObject != null) {
            arrowObject.setObjectRenderQueueGroup(this.textRenderQueue);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param color 颜色
     */
    public void setFontColor(IGFXColor color) {
        if (color == null) {
            return;
        }
        // Only a different colour marks the text dirty; nothing is redrawn until the next setText,
        // which then redraws even if the text is unchanged. After release fontColor is null and
        // this does nothing.
        if (fontColor != null && !fontColor.equals(color)) {
            fontColor = color;
            isTextDirty = true;
        }
    }

    /**
     * 设置背景主体颜色
     *
     * @param color 颜色
     */
    public void setBaseColor(IGFXColor color) {
        if (color == null) {
            return;
        }
        // The colour is stored first, so it is kept even when materials or objects are missing and
        // nothing is applied.
        baseColor = color;
        boolean isNull = markerMaterial == null || markerLeftMaterial == null || markerRightMaterial == null
            || circleLeftObject == null ||  circleRightObject == null || planeObject == null;
        if (isNull) {
            return;
        }
        // Only the plane and the two caps take this colour; the text and arrow materials keep
        // theirs.
        markerMaterial.setBaseColorFactor(baseColor);
        markerLeftMaterial.setBaseColorFactor(baseColor);
        markerRightMaterial.setBaseColorFactor(baseColor);
        circleLeftObject.setMaterial(0L, markerLeftMaterial);
        circleRightObject.setMaterial(0L, markerRightMaterial);
        planeObject.setMaterial(0L, markerMaterial);
    }

    /**
     * 设置Root节点尺度
     *
     * @param value 尺度
     */
    public void setRootNodeUniformScale(float value) {
        // Scales the whole label on top of the fixed ROOT_SCALE on the model, so the anchor world
        // positions scale with it.
        rootNode.setUniformScale(value);
    }

    /**
     * 设置根节点显示
     *
     * @param display 显示
     */
    public void setRootNodeDisplay(boolean display) {
        // The flag is kept so that displayArrow and updateVisibility can later combine it with
        // isArrowVisible.
        isVisible = display;
        rootNode.setVisible(isVisible);
        if (arrowObject != null) {
            arrowObject.setVisible(isVisible && isArrowVisible);
        }
    }

    /**
     * 将文字绘制到位图并上传到纹理
     *
     * @param displayText 文字
     */
    public final void renderText(String displayText) {
        // Rebinding the bitmap resets the canvas state, so the translate and scale below start
        // from identity instead of adding to those of the previous draw.
        textCanvas.setBitmap(textBitmap);
        // Only the red, green and blue of fontColor are used; Color.rgb gives an opaque colour.
        textPaint.setColor(Color.rgb(fontColor.getR(), fontColor.getG(), fontColor.getB()));
        // Layout width is the canvas width, the bitmap width last set by resizeTextBox, and lines
        // are wrapped and centred within it.
        textLayout = new StaticLayout(Html.fromHtml(displayText), textPaint, textCanvas.getWidth(),
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        Paint paint = new Paint();
        // CLEAR wipes the previous text from every pixel before the new layout is drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        textCanvas.drawPaint(paint);
        textCanvas.drawColor(Color.TRANSPARENT);
        textCanvas.translate(0, textCanvas.getHeight() / 2F - textLayout.getHeight() / 2F);
        textCanvas.scale(FLIP_SCALE, 1, textCanvas.getWidth() / 2F, textCanvas.getHeight() / 2F);
        textLayout.draw(textCanvas);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, textBitmap, 0);
    }

    /**
     * 根据中间的长度，自适应修改布局
     */
    public final void updateObjectLayout() {
        // Without a plane the scale stays zero, so planeScaleX and planeScaleY become 0 and
        // resizeTextBox later skips resizing.
        IGFXVector3 planeScale = new IGFXVector3(0, 0, 0);
        if (planeObject != null) {
            planeScale = planeObject.getScale();
            // Plane length is four times the text width ratio: a ratio of 2.5 gives an x scale of
            // 10, while y and z keep the model's values.
            planeScale.x = textWidthRatio * WIDTH_MULTIPLIER;
            planeObject.setScale(planeScale);
        }
        planeScaleX = planeScale.x;
        planeScaleY = planeScale.y;
        if (textObject != null) {
            IGFXVector3 textPos = textObject.getPosition();
            textPos.y = TEXT_LIFT_Y;
            // The text quad takes the plane's scale, so the texture stretches over the same area
            // as the plane.
            textObject.setScale(planeScale);
        }
        if (arrowObject != null) {
            IGFXVector3 arrowScale = arrowObject.getScale();
            IGFXVector3 arrowPos = arrowObject.getPosition();
            arrowScale.y = PLANE_HEIGHT;
            // In a right-to-left locale the arrow is turned 180 degrees about Z and placed on the
            // left; its orientation is set only here and never reset to zero.
            int directionFromLocale = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
            boolean isRTL = directionFromLocale == View.LAYOUT_DIRECTION_RTL;
            if (isRTL) {
                arrowObject.setOrientation(new IGFXQuaternion(new IGFXRadians((float) Math.PI), new IGFXVector3(0.0f, 0.0f, 1.0f)));
            }
            // The arrow sits past the plane's end plus a share of its own width: plane x 10 and
            // arrow x 1 give 0.01*10 + 0.01*1*0.3 = 0.103, or -0.103 for right-to-left.
            arrowPos.x = (OFFSET_UNIT * planeScale.x) + (OFFSET_UNIT * arrowScale.x) * ARROW_OFFSET_FACTOR;
            arrowPos.x = isRTL ? -arrowPos.x : arrowPos.x;
            arrowObject.setScale(arrowScale);
            arrowObject.setPosition(arrowPos);
        }
        if (circleRightObject != null) {
            IGFXVector3 scale = circleRightObject.getScale();
            IGFXVector3 pos = circleRightObject.getPosition();
            // The right cap goes just outside the plane end: plane x 10 and cap x 2 give 0.1 +
            // 0.02 = 0.12, and the anchor sits 2 * 0.0075 = 0.015 farther out, at 0.135.
            pos.x = OFFSET_UNIT * planeScale.x + OFFSET_UNIT * scale.x;
            circleRightObject.setPosition(pos);
            if (rightAnchor != null) {
                rightAnchor.setPosition(new IGFXVector3(pos.x + scale.x * GAP_FACTOR, 0.0f, 0.0f));
            }
        }
        if (circleLeftObject != null) {
            IGFXVector3 scale = circleLeftObject.getScale();
            IGFXVector3 pos = circleLeftObject.getPosition();
            // The left cap mirrors the right one on negative x; with the same numbers it sits at
            // -0.12 and its anchor at -0.135.
            pos.x = -(OFFSET_UNIT * planeScale.x + OFFSET_UNIT * scale.x);
            circleLeftObject.setPosition(pos);
            if (leftAnchor != null) {
                leftAnchor.setPosition(new IGFXVector3(pos.x - scale.x * GAP_FACTOR, 0.0f, 0.0f));
            }
        }
    }

    /**
     * 旋转180
     *
     * @param flip 是否旋转 180
     */
    public void flip(boolean flip) {
        // Sets an absolute orientation on the root rather than adding to it, so repeated calls
        // with true keep a single 180-degree turn and false restores zero rotation.
        if (flip) {
            rootNode.setOrientation(new IGFXQuaternion(new IGFXRadians((float) Math.PI), new IGFXVector3(0.0f, 0.0f, 1.0f)));
        } else {
            rootNode.setOrientation(new IGFXQuaternion(new IGFXRadians(new IGFXDegrees(0)), new IGFXVector3(0.0f, 0.0f, 1.0f)));
        }
    }

    /**
     * 重新调整Texture的长和宽
     */
    public final void resizeTextBox() {
        // Recomputes the width from the plane's aspect; a result of zero, as after a layout
        // without a plane, skips everything.
        textMaxW = (int) (textMaxH * planeScaleX / planeScaleY);
        if (textMaxW != 0) {
            // The bitmap is narrowed only within the allocation made in initText, 10 times the
            // height. With plane scales of 10 by 1 the width is 1280, which is not below 1280, so
            // the cap of 1280 is used.
            if (textMaxW < textMaxH * TEXT_WIDTH_FACTOR) {
                textBitmap.setWidth(textMaxW);
            } else {
                textBitmap.setWidth(textMaxH * TEXT_WIDTH_FACTOR);
            }
            textBitmap.setHeight(textMaxH);
            // The texture wrapper receives textMaxW as computed, while the bitmap keeps the capped
            // width set above.
            textTexture.setImage(textureId, textMaxW, textMaxH);
        }
    }

    /**
     * 设置普通文字
     *
     * @param text 文字
     */
    public void setText(String text) {
        // Work is skipped only when nothing is dirty and the text equals the last one; the first
        // call and any call after a colour change redraw.
        if (!isTextDirty && currentText != null && currentText.equals(text)) {
            return;
        }
        currentText = text;
        // When the arrow is shown, two non-breaking spaces are appended so the text leaves room on
        // the arrow side; currentText keeps the raw text.
        String displayText = isArrowVisible ? (currentText + TEXT_PLACEHOLDER) : text;
        Spanned htmlText = Html.fromHtml(displayText);
        // Width is measured in pixels at size 60 on the string with its HTML markup removed, so
        // the ratio is the width in units of the text size: 300 pixels gives 5 and a plane x scale
        // of 20.
        float textWidth = textPaint.measureText(htmlText.toString());
        float ratio = textWidth / TEXT_SIZE;
        // Layout and texture size change only when the ratio differs exactly, and layout must run
        // first because resizeTextBox reads the plane scales it sets.
        if (Float.compare(ratio, textWidthRatio) != 0) {
            textWidthRatio = ratio;
            updateObjectLayout();
            resizeTextBox();
        }
        renderText(displayText);
        isTextDirty = false;
    }

    /**
     * 更改显示状态
     */
    public void updateVisibility() {
        // Reapplies the stored flags to the root and the arrow; the null checks let it run after
        // release.
        if (rootNode != null) {
            rootNode.setVisible(isVisible);
        }
        if (arrowObject != null) {
            arrowObject.setVisible(isVisible && isArrowVisible);
        }
    }
}
