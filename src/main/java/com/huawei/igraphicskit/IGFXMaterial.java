package com.huawei.igraphicskit;

/**
 * IGFXMaterial Defines a pipeline to render individual vertices and their shading.
 * 
 * A material defines the settings required to render mesh objects using a rendering
 * pipeline. Each material can have multiple techniques, and each technique can have
 * multiple passes.
 */
public class IGFXMaterial extends IGFXResource {
    /**
     * @param cPtr pointer to C IGFXMaterial object
     * @param cMemoryOwn whether this Java object owns the C object
     */
    public IGFXMaterial(long cPtr, boolean cMemoryOwn) {
        // The base class gets the pointer converted to its own type, while swigCPtr keeps the
        // original. Every native call below passes swigCPtr, so the two must not be swapped even
        // where they happen to be equal. cMemoryOwn goes only to the base, which holds the
        // ownership flag that delete() uses.
        super(iGraphicsKitJNI.IGFXMaterial_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    /**
     * Sets a render state used by objects that use this material.
     * @param mode IGFXBlendMode enumeration value
     * @param techniqueIndex rendering technique index
     * @param passIndex render pass index
     * 
     * @return nothing
     */
    public void setBlendMode(IGFXBlendMode mode, int techniqueIndex, int passIndex) {
        // Each setter comes in three depths: with technique and pass (_SWIG_0), technique only
        // (_SWIG_1), and neither (_SWIG_2). Which technique or pass the shorter forms affect is
        // decided natively. A null mode throws NullPointerException here, before any native call.
        iGraphicsKitJNI.IGFXMaterial_setBlendMode__SWIG_0(swigCPtr, mode.swigValue(), techniqueIndex, passIndex);
    }

    /**
     * Gets the blend mode of this material.
     * @param techniqueIndex rendering technique index
     * @param passIndex render pass index
     * 
     * @return blend mode (enumeration IGFXBlendMode value)
     */
    public IGFXMaterial.IGFXBlendMode getBlendMode(int techniqueIndex, int passIndex) {
        // swigToEnum throws IllegalArgumentException if the native side returns a value outside
        // 0..5.
        return IGFXBlendMode.swigToEnum(iGraphicsKitJNI.IGFXMaterial_getBlendMode__SWIG_0(swigCPtr, techniqueIndex, passIndex));
    }

    /**
     * Sets a depth write enable flag of this material.
     * @param depthWriteEnabled depth flag
     * @param techniqueIndex rendering technique index
     * @param passIndex render pass index
     * 
     * @return nothing
     */
    public void setDepthWriteEnabled(boolean depthWriteEnabled, int techniqueIndex, int passIndex) {
        iGraphicsKitJNI.IGFXMaterial_setDepthWriteEnabled__SWIG_0(swigCPtr, depthWriteEnabled, techniqueIndex, passIndex);
    }

    /**
     * Gets the depth write enable flag.
     * @param techniqueIndex rendering technique index
     * @param passIndex render pass index
     * 
     * @return the depth write enable flag
     */
    public boolean getDepthWriteEnabled(int techniqueIndex, int passIndex) {
        return iGraphicsKitJNI.IGFXMaterial_getDepthWriteEnabled__SWIG_0(swigCPtr, techniqueIndex, passIndex);
    }

    /**
     * Sets vertex and/or fragment shaders used in the pass.
     * @param vertexShader vertex shader name
     * @param fragmentShader fragment shader name
     * @param shaderType IGFXShaderType enumeration value
     * @param techniqueIndex rendering technique index
     * @param passIndex render pass index
     * 
     * @return nothing
     */
    public void setShader(String vertexShader, String fragmentShader, IGFXShaderType shaderType, int techniqueIndex, int passIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShader__SWIG_0(swigCPtr, vertexShader, fragmentShader, shaderType.swigValue(), techniqueIndex, passIndex);
    }

    /**
     * Gets the name of the vertex or fragment shader used in the pass.
     * @param shaderType IGFXShaderType enumeration value
     * @param techniqueIndex rendering technique index
     * @param passIndex render pass index
     * 
     * @return the name of the vertex or fragment shader used by one pass
     */
    public String getShaderName(IGFXShaderType shaderType, int techniqueIndex, int passIndex) {
        return iGraphicsKitJNI.IGFXMaterial_getShaderName__SWIG_0(swigCPtr, shaderType.swigValue(), techniqueIndex, passIndex);
    }

    /**
     * Binds an automatic value to a named shader parameter.
     * 
     * @param name shader parameter name
     * @param uniform IGFXAutoUniform enumeration value
     * @param shader IGFXShaderType enumeration value
     * @param techniqueIndex rendering technique index
     * @param passIndex render pass index
     * 
     * @return nothing
     */
    public void setShaderAutoUniform(String name, IGFXAutoUniform uniform, IGFXShaderType shader, int techniqueIndex, int passIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderAutoUniform__SWIG_0(swigCPtr, name, uniform.swigValue(), shader.swigValue(), techniqueIndex, passIndex);
    }

    /**
     * Binds a sampler to a named shader parameter.
     * 
     * @param name shader parameter name
     * @param texture texture to bind
     * @param shader IGFXShaderType enumeration value
     * @param techniqueIndex rendering technique index
     * @param passIndex render pass index
     * 
     * @return nothing
     */
    public void setShaderSampler(String name, IGFXTexture texture, IGFXShaderType shader, int techniqueIndex, int passIndex) {
        // A null texture is sent as pointer 0. This wrapper keeps no Java reference to the
        // texture, so nothing here stops it from being deleted while bound.
        iGraphicsKitJNI.IGFXMaterial_setShaderSampler__SWIG_0(swigCPtr, name, IGFXTexture.getCPtr(texture), shader.swigValue(), techniqueIndex, passIndex);
    }

    /**
     * Sets a value to a named shader uniform parameter.
     * 
     * @param name shader parameter name
     * @param value reference of IGFXVector2
     * @param shader IGFXShaderType enumeration value
     * @param techniqueIndex rendering technique index
     * @param passIndex render pass index
     * 
     * @return nothing
     */
    public void setShaderUniform(String name, IGFXVector2 value, IGFXShaderType shader, int techniqueIndex, int passIndex) {
        // Vector values are handed to JNI as Java objects. Textures and colors instead go through
        // getCPtr, where null becomes 0.
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_0(swigCPtr, name, value, shader.swigValue(), techniqueIndex, passIndex);
    }

    /**
     * Sets a render state used by objects that use this material.
     * 
     * @param mode IGFXBlendMode enumeration value
     * @param techniqueIndex rendering technique index
     * 
     * @return nothing
     */
    public void setBlendMode(IGFXBlendMode mode, int techniqueIndex) {
        iGraphicsKitJNI.IGFXMaterial_setBlendMode__SWIG_1(swigCPtr, mode.swigValue(), techniqueIndex);
    }

    /**
     * Gets the blend mode of this material.
     * @param techniqueIndex rendering technique index
     * 
     * @return IGFXBlendMode enumeration value
     */
    public IGFXMaterial.IGFXBlendMode getBlendMode(int techniqueIndex) {
        return IGFXBlendMode.swigToEnum(iGraphicsKitJNI.IGFXMaterial_getBlendMode__SWIG_1(swigCPtr, techniqueIndex));
    }

    /**
     * Sets a depth write enable flag of this material.
     * @param depthWriteEnabled depth flag
     * @param techniqueIndex rendering technique index
     * 
     * @return nothing
     */
    public void setDepthWriteEnabled(boolean depthWriteEnabled, int techniqueIndex) {
        iGraphicsKitJNI.IGFXMaterial_setDepthWriteEnabled__SWIG_1(swigCPtr, depthWriteEnabled, techniqueIndex);
    }

    /**
     * Gets the depth write enable flag.
     * @param techniqueIndex rendering technique index
     * 
     * @return the depth write enable flag
     */
    public boolean getDepthWriteEnabled(int techniqueIndex) {
        return iGraphicsKitJNI.IGFXMaterial_getDepthWriteEnabled__SWIG_1(swigCPtr, techniqueIndex);
    }

    /**
     * Sets vertex and/or fragment shaders used in the pass.
     * 
     * @param vertexShader vertex shader name
     * @param fragmentShader fragment shader name
     * @param shaderType IGFXShaderType enumeration value
     * @param techniqueIndex rendering technique index
     * 
     * @return nothing
     */
    public void setShader(String vertexShader, String fragmentShader, IGFXShaderType shaderType, int techniqueIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShader__SWIG_1(swigCPtr, vertexShader, fragmentShader, shaderType.swigValue(), techniqueIndex);
    }

    /**
     * Gets the name of the vertex or fragment shader used by one pass.
     * @param shaderType IGFXShaderType enumeration value
     * @param techniqueIndex rendering technique index
     * 
     * @return the name of the vertex or fragment shader used by one pass
     */
    public String getShaderName(IGFXShaderType shaderType, int techniqueIndex) {
        return iGraphicsKitJNI.IGFXMaterial_getShaderName__SWIG_1(swigCPtr, shaderType.swigValue(), techniqueIndex);
    }

    /**
     * Sets an automatic value to a named shader parameter.
     * @param name shader parameter name
     * @param uniform IGFXAutoUniform enumeration value
     * @param shader IGFXShaderType enumeration value
     * @param techniqueIndex rendering technique index
     * 
     * @return nothing
     */
    public void setShaderAutoUniform(String name, IGFXAutoUniform uniform, IGFXShaderType shader, int techniqueIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderAutoUniform__SWIG_1(swigCPtr, name, uniform.swigValue(), shader.swigValue(), techniqueIndex);
    }

    /**
     * Binds a sampler to a named shader parameter.
     * @param name shader sampler name
     * @param texture texture to bind
     * @param shader IGFXShaderType enumeration value
     * @param techniqueIndex rendering technique index
     * 
     * @return nothing
     */
    public void setShaderSampler(String name, IGFXTexture texture, IGFXShaderType shader, int techniqueIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderSampler__SWIG_1(swigCPtr, name, IGFXTexture.getCPtr(texture), shader.swigValue(), techniqueIndex);
    }

    /**
     * Sets a value to a named shader uniform parameter.
     * @param name shader uniform name
     * @param value reference of IGFXVector2
     * @param shader IGFXShaderType enumeration value
     * @param techniqueIndex rendering technique index
     * 
     * @return nothing
     */
    public void setShaderUniform(String name, IGFXVector2 value, IGFXShaderType shader, int techniqueIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_1(swigCPtr, name, value, shader.swigValue(), techniqueIndex);
    }

    /**
     * Creates a material instance using the given resource manager.
     * @param resourceManager resource manager
     */
    public IGFXMaterial(IGFXResourceManager resourceManager) {
        // The new native object is owned by this wrapper and freed by delete(). A null
        // resourceManager is passed as pointer 0.
        this(iGraphicsKitJNI.new_IGFXMaterial(IGFXResourceManager.getCPtr(resourceManager)), true);
    }

    /**
     * Sets a render state used by objects that use this material.
     * 
     * @param mode IGFXBlendMode enumeration value
     * 
     * @return nothing
     */
    public void setBlendMode(IGFXBlendMode mode) {
        iGraphicsKitJNI.IGFXMaterial_setBlendMode__SWIG_2(swigCPtr, mode.swigValue());
    }

    /**
     * Gets the blend mode of this material.
     * 
     * @return IGFXBlendMode enumeration value
     */
    public IGFXMaterial.IGFXBlendMode getBlendMode() {
        return IGFXBlendMode.swigToEnum(iGraphicsKitJNI.IGFXMaterial_getBlendMode__SWIG_2(swigCPtr));
    }

    /**
     * Sets a depth flag of this material.
     * @param depthWriteEnabled depth flag
     * 
     * @return nothing
     */
    public void setDepthWriteEnabled(boolean depthWriteEnabled) {
        iGraphicsKitJNI.IGFXMaterial_setDepthWriteEnabled__SWIG_2(swigCPtr, depthWriteEnabled);
    }

    /**
     * Gets the depth write enable flag.
     * 
     * @return the depth write enable flag
     */
    public boolean getDepthWriteEnabled() {
        return iGraphicsKitJNI.IGFXMaterial_getDepthWriteEnabled__SWIG_2(swigCPtr);
    }

    /**
     * Sets the vertex and/or fragment shaders used by the material.
     * @param vertexShader vertex shader name
     * @param fragmentShader fragment shader name
     * @param shaderType IGFXShaderType enumeration shader
     * 
     * @return nothing
     */
    public void setShader(String vertexShader, String fragmentShader, IGFXShaderType shaderType) {
        iGraphicsKitJNI.IGFXMaterial_setShader__SWIG_2(swigCPtr, vertexShader, fragmentShader, shaderType.swigValue());
    }

    /**
     * Gets the name of the vertex or fragment shader used by objects that use this material.
     * @param shaderType IGFXShaderType enumeration shader
     * 
     * @return the name of the vertex or fragment shader used by objects that use this material
     */
    public String getShaderName(IGFXShaderType shaderType) {
        return iGraphicsKitJNI.IGFXMaterial_getShaderName__SWIG_2(swigCPtr, shaderType.swigValue());
    }

    /**
     * Sets an automatic value to a named shader parameter.
     * @param name shader uniform name
     * @param uniform IGFXAutoUniform enumeration shader
     * @param shader IGFXShaderType enumeration shader
     * 
     * @return nothing
     */
    public void setShaderAutoUniform(String name, IGFXAutoUniform uniform, IGFXShaderType shader) {
        iGraphicsKitJNI.IGFXMaterial_setShaderAutoUniform__SWIG_2(swigCPtr, name, uniform.swigValue(), shader.swigValue());
    }

    /**
     * Sets a sampler to a named shader parameter.
     * @param name shader sampler name
     * @param texture texture to bind
     * @param shader IGFXShaderType enumeration shader
     * 
     * @return nothing
     */
    public void setShaderSampler(String name, IGFXTexture texture, IGFXShaderType shader) {
        iGraphicsKitJNI.IGFXMaterial_setShaderSampler__SWIG_2(swigCPtr, name, IGFXTexture.getCPtr(texture), shader.swigValue());
    }

    /**
     * Sets a value to a named shader uniform parameter.
     * @param name shader uniform name
     * @param value reference of IGFXVector2
     * @param shader IGFXShaderType enumeration shader
     * 
     * @return nothing
     */
    public void setShaderUniform(String name, IGFXVector2 value, IGFXShaderType shader) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_2(swigCPtr, name, value, shader.swigValue());
    }

    /**
     * This is the only sampler overload without a shader type, technique or pass.
     */
    public void setShaderSampler(String name, IGFXTexture texture) {
        iGraphicsKitJNI.IGFXMaterial_setShaderSampler__SWIG_3(swigCPtr, name, IGFXTexture.getCPtr(texture));
    }

    /**
     * The setShaderUniform overloads differ by value type (IGFXVector2, IGFXVector3, IGFXVector4,
     * float, int, long, IGFXColor), each in the same three depths. Java picks the overload by the
     * static type of the value, e.g. 5 selects int, 5L selects long and 5f selects float.
     */
    public void setShaderUniform(String name, IGFXVector3 value, IGFXShaderType shader, int techniqueIndex, int passIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_3(swigCPtr, name, value, shader.swigValue(), techniqueIndex, passIndex);
    }

    public void setShaderUniform(String name, IGFXVector3 value, IGFXShaderType shader, int techniqueIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_4(swigCPtr, name, value, shader.swigValue(), techniqueIndex);
    }

    public void setShaderUniform(String name, IGFXVector3 value, IGFXShaderType shader) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_5(swigCPtr, name, value, shader.swigValue());
    }

    public void setShaderUniform(String name, IGFXVector4 value, IGFXShaderType shader, int techniqueIndex, int passIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_6(swigCPtr, name, value, shader.swigValue(), techniqueIndex, passIndex);
    }

    public void setShaderUniform(String name, IGFXVector4 value, IGFXShaderType shader, int techniqueIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_7(swigCPtr, name, value, shader.swigValue(), techniqueIndex);
    }

    public void setShaderUniform(String name, IGFXVector4 value, IGFXShaderType shader) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_8(swigCPtr, name, value, shader.swigValue());
    }

    public void setShaderUniform(String name, float value, IGFXShaderType shader, int techniqueIndex, int passIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_9(swigCPtr, name, value, shader.swigValue(), techniqueIndex, passIndex);
    }

    public void setShaderUniform(String name, float value, IGFXShaderType shader, int techniqueIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_10(swigCPtr, name, value, shader.swigValue(), techniqueIndex);
    }

    public void setShaderUniform(String name, float value, IGFXShaderType shader) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_11(swigCPtr, name, value, shader.swigValue());
    }

    public void setShaderUniform(String name, int value, IGFXShaderType shader, int techniqueIndex, int passIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_12(swigCPtr, name, value, shader.swigValue(), techniqueIndex, passIndex);
    }

    public void setShaderUniform(String name, int value, IGFXShaderType shader, int techniqueIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_13(swigCPtr, name, value, shader.swigValue(), techniqueIndex);
    }

    public void setShaderUniform(String name, int value, IGFXShaderType shader) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_14(swigCPtr, name, value, shader.swigValue());
    }

    public void setShaderUniform(String name, long value, IGFXShaderType shader, int techniqueIndex, int passIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_15(swigCPtr, name, value, shader.swigValue(), techniqueIndex, passIndex);
    }

    public void setShaderUniform(String name, long value, IGFXShaderType shader, int techniqueIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_16(swigCPtr, name, value, shader.swigValue(), techniqueIndex);
    }

    public void setShaderUniform(String name, long value, IGFXShaderType shader) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_17(swigCPtr, name, value, shader.swigValue());
    }

    /**
     * IGFXColor is passed by its native pointer, unlike the vector types.
     */
    public void setShaderUniform(String name, IGFXColor value, IGFXShaderType shader, int techniqueIndex, int passIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_18(swigCPtr, name, IGFXColor.getCPtr(value), shader.swigValue(), techniqueIndex, passIndex);
    }

    public void setShaderUniform(String name, IGFXColor value, IGFXShaderType shader, int techniqueIndex) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_19(swigCPtr, name, IGFXColor.getCPtr(value), shader.swigValue(), techniqueIndex);
    }

    public void setShaderUniform(String name, IGFXColor value, IGFXShaderType shader) {
        iGraphicsKitJNI.IGFXMaterial_setShaderUniform__SWIG_20(swigCPtr, name, IGFXColor.getCPtr(value), shader.swigValue());
    }

    /**
     * @param obj IGFXMaterial object
     * @return pointer to C object. 0 means null.
     */
    public static long getCPtr(IGFXMaterial obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * @param obj IGFXMaterial object
     * @param ownedByJava whether Java owns the C object memory
     * @return pointer to C object. 0 means null.
     */
    public static long getCPtrAndSetMemOwn(IGFXMaterial obj, boolean ownedByJava)
    {
        // Passing false gives ownership away, so delete() will only zero the pointer and leave the
        // native object alive. A null obj yields 0 and changes nothing.
        if (obj != null)
            obj.swigCMemOwn = ownedByJava;

        return getCPtr(obj);
    }

    /**
     * Synchronized so two threads cannot both see ownership set and free the native object twice.
     * Ownership is cleared before the native delete, and the pointer is zeroed even when it was
     * not owned. The flag is the inherited one, so super.delete() runs with it already false and
     * with this swigCPtr already 0.
     */
    @Override
    public synchronized void delete()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                swigCMemOwn = false;
                iGraphicsKitJNI.delete_IGFXMaterial(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public IGFXMaterialType getMaterialType() {
        // An unknown native value makes swigToEnum throw IllegalArgumentException.
        return IGFXMaterialType.swigToEnum(iGraphicsKitJNI.IGFXMaterial_getMaterialType(swigCPtr));
    }

    /**
     * techniqueIndex is passed to native code without a range check here.
     */
    public int getNumPasses(int techniqueIndex) {
        return iGraphicsKitJNI.IGFXMaterial_getNumPasses(swigCPtr, techniqueIndex);
    }

    public int getNumTechniques() {
        return iGraphicsKitJNI.IGFXMaterial_getNumTechniques(swigCPtr);
    }

    @Override
    public IGFXResourceType getResourceType() {
        return IGFXResourceType.swigToEnum(iGraphicsKitJNI.IGFXMaterial_getResourceType(swigCPtr));
    }

    /**
     * Looks the shader up by name, not by technique or pass.
     */
    public String getShaderSourceCode(String shaderName) {
        return iGraphicsKitJNI.IGFXMaterial_getShaderSourceCode(swigCPtr, shaderName);
    }

    public long supportsFeatures(IGFXObject target) {
        return iGraphicsKitJNI.IGFXMaterial_supportsFeatures(swigCPtr, IGFXObject.getCPtr(target));
    }

    /**
     * Pointer to the native material, 0 once delete() has run. No method checks it before handing
     * it to native code.
     */
    private transient long swigCPtr;

    /**
     * @brief Blend mode used when rendering a material.
     */
    public enum IGFXBlendMode {
        TRANSPARENT_ALPHA(0),
        TRANSPARENT_COLOR(1),
        ADD(2),
        MODULATE(3),
        REPLACE(4),
        TRANSPARENT_ALPHA_ADVANCE(5);
    
        public final int swigValue() { return swigValue; }
    
        /**
         * Values 0..5 follow declaration order, so swigValues[v] already carries v; for example, 3
         * returns MODULATE without scanning. The loop is reached only if values stop matching
         * positions, and anything not found throws.
         */
        public static IGFXBlendMode swigToEnum(int swigValue) {
            IGFXBlendMode[] swigValues = IGFXBlendMode.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (IGFXBlendMode swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            throw new IllegalArgumentException("No enum " + IGFXBlendMode.class + " with value " + swigValue);
        }
    
        /**
         * Each constant stores value + 1 in next, so after class initialization SwigNext.next is
         * 6.
         */
        private IGFXBlendMode(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue+1;
        }
        /**
         * Takes the value of another constant; no constant here is declared this way.
         */
        private IGFXBlendMode(IGFXBlendMode swigEnum) {
            this.swigValue = swigEnum.swigValue;
            SwigNext.next = this.swigValue+1;
        }
        private final int swigValue;
        public static class SwigNext {
            public static int next = 0;

            private SwigNext() {}
        }
    }

    /**
     * Both constants are fetched by native calls during class initialization. If swigToEnum meets
     * an unknown value here, its IllegalArgumentException surfaces as ExceptionInInitializerError
     * and IGFXMaterial cannot be loaded at all.
     */
    public static final IGFXMaterialType MATERIAL_TYPE = IGFXMaterialType.swigToEnum(iGraphicsKitJNI.IGFXMaterial_MATERIAL_TYPE_get());
    public static final IGFXResourceType RESOURCE_TYPE = IGFXResourceType.swigToEnum(iGraphicsKitJNI.IGFXMaterial_RESOURCE_TYPE_get());
}
