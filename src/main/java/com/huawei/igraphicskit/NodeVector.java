/*
 * Java handle over a native sequence of IGFXNode elements, with each operation passing the stored
 * pointer to iGraphicsKitJNI. get works differently from the other containers. It wraps the
 * element as a plain IGFXNode, reads its asset type, and rewraps the same native pointer in the
 * matching subclass so callers can downcast the result. delete() frees the native vector only when
 * swigCMemOwn is set, then zeroes the pointer.
 */
package com.huawei.igraphicskit;

public class NodeVector {

    /**
     * Decides whether delete() frees the native vector; getCPtrAndSetMemOwn can clear it.
     */
    protected transient boolean swigCMemOwn;

    private transient long swigCPtr;

    public NodeVector() {
        this(iGraphicsKitJNI.new_NodeVector__SWIG_0(), true);
    }

    public NodeVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * A null vector gives 0.
     */
    public static long getCPtr(NodeVector vector) {
        if (vector == null) {
            return 0;
        }
        return vector.swigCPtr;
    }

    public static long getCPtrAndSetMemOwn(NodeVector vector, boolean cMemoryOwn) {
        if (vector == null) {
            return 0;
        }
        vector.swigCMemOwn = cMemoryOwn;
        return getCPtr(vector);
    }

    public NodeVector(long count) {
        this(iGraphicsKitJNI.new_NodeVector__SWIG_1(count), true);
    }

    public void add(IGFXNode node) {
        iGraphicsKitJNI.NodeVector_add(this.swigCPtr, IGFXNode.getCPtr(node));
    }

    public long capacity() {
        return iGraphicsKitJNI.NodeVector_capacity(this.swigCPtr);
    }

    public void clear() {
        iGraphicsKitJNI.NodeVector_clear(this.swigCPtr);
    }

    /**
     * Ownership is cleared before the native call so a second call cannot free the vector twice.
     * The pointer is zeroed either way.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                iGraphicsKitJNI.delete_NodeVector(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public IGFXNode get(int i) {
        long cPtr = iGraphicsKitJNI.NodeVector_get(this.swigCPtr, i);
        if (cPtr == 0) {
            return null;
        }
        // A temporary non-owning wrapper, used only to query the asset type.
        IGFXNode node = new IGFXNode(cPtr, false);
        // wrap the node in the subclass matching its asset type
        switch (node.getAssetType()) {
            case LINE_RENDERER:
                return new IGFXLineRenderer(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
            case DEBUG_DRAWER:
                return new IGFXDebugDrawer(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
            case BONE:
                return new IGFXBone(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
            case PARTICLE_SYSTEM:
                return new IGFXParticleSystem(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
            case TEXT:
                return new IGFXText(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
            case LIGHT:
                return new IGFXLight(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
            case CAMERA:
                return new IGFXCamera(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
            case OBJECT:
                return new IGFXObject(IGFXNode.getCPtrAndSetMemOwn(node, false), false);
            default:
                return node;
        }
    }

    public boolean isEmpty() {
        return iGraphicsKitJNI.NodeVector_isEmpty(this.swigCPtr);
    }

    public void reserve(long count) {
        iGraphicsKitJNI.NodeVector_reserve(this.swigCPtr, count);
    }

    /**
     * The node's native pointer is stored; a null node sends 0.
     */
    public void set(int i, IGFXNode node) {
        iGraphicsKitJNI.NodeVector_set(this.swigCPtr, i, IGFXNode.getCPtr(node));
    }

    public long size() {
        return iGraphicsKitJNI.NodeVector_size(this.swigCPtr);
    }
}
