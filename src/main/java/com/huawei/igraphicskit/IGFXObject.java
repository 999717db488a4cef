/*
 * Wraps a native renderable object built from a mesh and gives Java access to its bounding box,
 * materials, skeleton bones, pose weights and render queue group through calls on iGraphicsKitJNI.
 * Each wrapper holds a raw native address in swigCPtr and an ownership flag, swigCMemOwn,
 * inherited from IGFXNode. Objects made from a mesh own their native memory, while getters that
 * wrap with false only borrow it. delete() frees this level's native object if owned, zeroes the
 * address and then chains to the parent's delete, so later accessor calls pass a zero address to
 * native code. The nested box and enum types follow the same address-and-value pattern.
 */
package com.huawei.igraphicskit;

public class IGFXObject extends IGFXNode {

	/**
	 * Axis-aligned box whose minimum and maximum corners live in native memory; each getter and
	 * setter goes through the stored address rather than a Java field.
	 */
	public static class IGFXAxisAlignedBox {

		public IGFXAxisAlignedBox() {
			// A fresh native box is allocated and owned, so delete() will free it.
			this(iGraphicsKitJNI.new_IGFXAxisAlignedBox(), true);
		}

		/**
		 * True while this wrapper is responsible for freeing the native box; cleared when it is
		 * freed or handed over.
		 */
		protected transient boolean swigCMemOwn;
		/**
		 * Zero means no native box, which is the state after delete().
		 */
		private transient long swigCPtr;

		/**
		 * Wraps an existing native box; with cMemoryOwn false, delete() only forgets the address
		 * and leaves freeing to the real owner.
		 */
		public IGFXAxisAlignedBox(long cPtr, boolean cMemoryOwn) {
			swigCMemOwn = cMemoryOwn;
			swigCPtr = cPtr;
		}

		public static long getCPtr(IGFXAxisAlignedBox obj) {
			// A null wrapper maps to address 0 instead of throwing, so callers can pass null
			// straight to native calls.
			return (obj == null) ? 0 : obj.swigCPtr;
		}

		/**
		 * Changes ownership before the address is returned; for example, own=false hands the box
		 * to native code, so a later delete() only zeroes the address without freeing it.
		 */
		public static long getCPtrAndSetMemOwn(IGFXAxisAlignedBox obj, boolean own) {
			if (obj != null) {
				obj.swigCMemOwn = own;
			}
			return getCPtr(obj);
		}

		/**
		 * Synchronized so that two threads cannot both free the same box; the zero check makes a
		 * second call do nothing.
		 */
		public synchronized void delete() {
			if (swigCPtr != 0) {
				if (swigCMemOwn) {
					// Ownership is cleared before the native free, so no later path can try to
					// free the box again.
					swigCMemOwn = false;
					iGraphicsKitJNI.delete_IGFXObject_IGFXAxisAlignedBox(swigCPtr);
				}
				// The address is zeroed even for a borrowed box, so the wrapper stops pointing at
				// memory it never owned.
				swigCPtr = 0;
			}
		}

		public IGFXVector3 getMaximum() {
			return iGraphicsKitJNI.IGFXObject_IGFXAxisAlignedBox_maximum_get(swigCPtr);
		}

		public IGFXVector3 getMinimum() {
			return iGraphicsKitJNI.IGFXObject_IGFXAxisAlignedBox_minimum_get(swigCPtr);
		}

		public void setMaximum(IGFXVector3 value) {
			iGraphicsKitJNI.IGFXObject_IGFXAxisAlignedBox_maximum_set(swigCPtr, value);
		}

		public void setMinimum(IGFXVector3 value) {
			iGraphicsKitJNI.IGFXObject_IGFXAxisAlignedBox_minimum_set(swigCPtr, value);
		}

	}

	/** Values specifying priorities of rendering objects*/
	public enum IGFXIGFXRenderQueue {
		/** background */
		IGRAPHICS_PRIORITY_BACKGROUND(
				iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_BACKGROUND_get()),
		/** early sky */
		IGRAPHICS_PRIORITY_SKIES_EARLY(
				iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_SKIES_EARLY_get()),
		/** priority 1 */
		IGRAPHICS_PRIORITY_1(iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_1_get()),
		/** priority 2 */
		IGRAPHICS_PRIORITY_2(iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_2_get()),
		/** world geometry */
		IGRAPHICS_PRIORITY_WORLD_GEOMETRY_1(
				iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_WORLD_GEOMETRY_1_get()),
		/** priority 3 */
		IGRAPHICS_PRIORITY_3(iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_3_get()),
		/** priority 4 */
		IGRAPHICS_PRIORITY_4(iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_4_get()),
		/** priority main */
		IGRAPHICS_PRIORITY_MAIN(iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_MAIN_get()),
		/** priority 6 */
		IGRAPHICS_PRIORITY_6(iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_6_get()),
		/** priority 7 */
		IGRAPHICS_PRIORITY_7(iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_7_get()),
		/** world geometry */
		IGRAPHICS_PRIORITY_WORLD_GEOMETRY_2(
				iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_WORLD_GEOMETRY_2_get()),
		/** priority 8 */
		IGRAPHICS_PRIORITY_8(iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_8_get()),
		/** priority 9 */
		IGRAPHICS_PRIORITY_9(iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_9_get()),
		/** late sky */
		IGRAPHICS_PRIORITY_SKIES_LATE(
				iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_SKIES_LATE_get()),
		/** overlay */
		IGRAPHICS_PRIORITY_OVERLAY(
				iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_OVERLAY_get()),
		/** max */
		IGRAPHICS_PRIORITY_MAX(iGraphicsKitJNI.IGFXObject_IGFXIGFXRenderQueue_IGRAPHICS_PRIORITY_MAX_get());

		/**
		 * The native integer for this priority, as passed to setObjectRenderQueueGroup.
		 */
		public final int swigValue() {
			return swigValue;
		}

		/**
		 * Maps a native integer back to a constant. It first tries the value as an array index:
		 * for 5, it checks whether the constant at index 5 holds 5. If not, it scans every
		 * constant, and it throws if none matches.
		 */
		public static IGFXIGFXRenderQueue swigToEnum(int swigValue) {
			IGFXIGFXRenderQueue[] swigValues = IGFXIGFXRenderQueue.class.getEnumConstants();
			// The bounds test runs before indexing, so negative or oversized values fall through
			// to the scan instead of failing with an index error.
			if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
				return swigValues[swigValue];
			for (IGFXIGFXRenderQueue swigEnum : swigValues)
				if (swigEnum.swigValue == swigValue)
					return swigEnum;
			throw new IllegalArgumentException(
					"No enum " + IGFXIGFXRenderQueue.class + " with value " + swigValue);
		}

		@SuppressWarnings("unused")
		private IGFXIGFXRenderQueue(int swigValue) {
			this.swigValue = swigValue;
			SwigNext.next = swigValue + 1;
		}

		@SuppressWarnings("unused")
		private IGFXIGFXRenderQueue(IGFXIGFXRenderQueue swigEnum) {
			this.swigValue = swigEnum.swigValue;
			SwigNext.next = this.swigValue + 1;
		}

		private final int swigValue;

		/**
		 * The counter sits in a nested class because Java forbids enum constructors from reading
		 * the enum's own non-constant static fields.
		 */
		public static class SwigNext {
			private SwigNext() {
			}

			public static int next;
		}
	}

	/**
	 * Read from native code once, when the class initializes.
	 */
	public final static IGFXAssetType ASSET_TYPE = IGFXAssetType
			.swigToEnum(iGraphicsKitJNI.IGFXObject_ASSET_TYPE_get());
	/**
	 * This class's own native address. The parent keeps a separately converted copy.
	 */
	private transient long swigCPtr;

	public IGFXObject(long cPtr, boolean cMemoryOwn) {
		// The parent gets the address converted to the base type by native code, because the base
		// part can sit at a different address; this class keeps the original for its own calls.
		super(iGraphicsKitJNI.IGFXObject_SWIGUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	public IGFXObject(IGFXMesh mesh) {
		// The new native object is owned by this wrapper; a null mesh is passed as address 0.
		this(iGraphicsKitJNI.new_IGFXObject(IGFXMesh.getCPtr(mesh)), true);
	}

	public static long getCPtr(IGFXObject obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public static long getCPtrAndSetMemOwn(IGFXObject obj, boolean own) {
		if (obj != null) {
			obj.swigCMemOwn = own;
		}
		return getCPtr(obj);
	}

	public boolean canShareSkeleton(IGFXObject sourceObject) {
		// A null source is passed as address 0.
		return iGraphicsKitJNI.IGFXObject_canShareSkeleton(swigCPtr, IGFXObject.getCPtr(sourceObject));
	}

	@Override
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXObject(swigCPtr);
			}
			swigCPtr = 0;
		}
		// Runs even when this address was already zero, so the parent's copy of the address is
		// cleared too.
		super.delete();
	}

	@Override
	public IGFXAssetType getAssetType() {
		return IGFXAssetType.swigToEnum(iGraphicsKitJNI.IGFXObject_getAssetType(swigCPtr));
	}

	public IGFXAxisAlignedBox getBoundingBox() {
		// Each call wraps a new owned native box, which the caller frees with delete().
		return new IGFXAxisAlignedBox(iGraphicsKitJNI.IGFXObject_getBoundingBox__SWIG_1(swigCPtr), true);
	}

	public IGFXAxisAlignedBox getBoundingBox(IGFXCoordinateSpace space) {
		// The coordinate space is passed as its native integer; a null space throws
		// NullPointerException before any native call.
		return new IGFXAxisAlignedBox(iGraphicsKitJNI.IGFXObject_getBoundingBox__SWIG_0(swigCPtr, space.swigValue()), true);
	}

	public StringVector getBoneNames() {
		// Wrapped as owned, so the caller frees the returned vector.
		return new StringVector(iGraphicsKitJNI.IGFXObject_getBoneNames(swigCPtr), true);
	}

	public TransformVector getBoneTransforms() {
		return new TransformVector(iGraphicsKitJNI.IGFXObject_getBoneTransforms(swigCPtr), true);
	}

	public BoneVector getBones() {
		// Wrapped as borrowed, so deleting the returned vector never frees the native bone list.
		return new BoneVector(iGraphicsKitJNI.IGFXObject_getBones(swigCPtr), false);
	}

	public boolean getBonesDebugDrawerEnabled() {
		return iGraphicsKitJNI.IGFXObject_getBonesDebugDrawerEnabled(swigCPtr);
	}

	public IGFXMaterial getMaterial(long materialIndex) {
		long cPtr = iGraphicsKitJNI.IGFXObject_getMaterial(swigCPtr, materialIndex);
		// Returns null when native code yields address 0 for the index; otherwise it returns a
		// borrowed wrapper.
		return (cPtr == 0) ? null : new IGFXMaterial(cPtr, false);
	}

	public long getMaterialCount() {
		return iGraphicsKitJNI.IGFXObject_getMaterialCount(swigCPtr);
	}

	/**
	 * The count is written through the passed size_t pointer rather than returned.
	 */
	public void getObjectIndiceCount(SWIGTYPE_p_size_t indexCount) {
		iGraphicsKitJNI.IGFXObject_getObjectIndiceCount(swigCPtr, SWIGTYPE_p_size_t.getCPtr(indexCount));
	}

	public void getObjectVertexCount(SWIGTYPE_p_size_t vertexCount) {
		iGraphicsKitJNI.IGFXObject_getObjectVertexCount(swigCPtr, SWIGTYPE_p_size_t.getCPtr(vertexCount));
	}

	public StringVector getPoseNames() {
		return new StringVector(iGraphicsKitJNI.IGFXObject_getPoseNames(swigCPtr), true);
	}

	public FloatVector getPoseWeights() {
		// Borrowed wrapper, unlike getPoseNames, which returns an owned copy.
		return new FloatVector(iGraphicsKitJNI.IGFXObject_getPoseWeights(swigCPtr), false);
	}

	public IGFXObject getSharedSkeletonSource() {
		long cPtr = iGraphicsKitJNI.IGFXObject_getSharedSkeletonSource(swigCPtr);
		// Returns null when native code reports no shared source; otherwise it returns a borrowed
		// wrapper.
		return (cPtr == 0) ? null : new IGFXObject(cPtr, false);
	}

	public boolean hasBones() {
		return iGraphicsKitJNI.IGFXObject_hasBones(swigCPtr);
	}

	public boolean hasPoses() {
		return iGraphicsKitJNI.IGFXObject_hasPoses(swigCPtr);
	}

	public void setBoneTransforms(IndexTransformVector transforms) {
		// The index-and-transform vector goes to a different native entry point than the plain
		// TransformVector overload.
		iGraphicsKitJNI.IGFXObject_setBoneTransforms__SWIG_1(swigCPtr, IndexTransformVector.getCPtr(transforms));
	}

	public void setBoneTransforms(TransformVector transforms) {
		iGraphicsKitJNI.IGFXObject_setBoneTransforms__SWIG_0(swigCPtr, TransformVector.getCPtr(transforms));
	}

	public void setBonesDebugDrawerEnabled(boolean enabled) {
		iGraphicsKitJNI.IGFXObject_setBonesDebugDrawerEnabled(swigCPtr, enabled);
	}

	public void setBonesDebugDrawerParameters(IGFXColor boneColor, IGFXColor jointsColor, IGFXColor axesColor,
			float axesLength) {
		iGraphicsKitJNI.IGFXObject_setBonesDebugDrawerParameters(swigCPtr, IGFXColor.getCPtr(boneColor),
				IGFXColor.getCPtr(jointsColor), IGFXColor.getCPtr(axesColor), axesLength);
	}

	public void setMaterial(long materialIndex, IGFXMaterial material) {
		iGraphicsKitJNI.IGFXObject_setMaterial(swigCPtr, materialIndex, IGFXMaterial.getCPtr(material));
	}

	public void setMaterials(MaterialVector materials) {
		iGraphicsKitJNI.IGFXObject_setMaterials(swigCPtr, MaterialVector.getCPtr(materials));
	}

	public void setObjectRenderQueueGroup(int renderQueue) {
		// Takes the raw native integer; pass IGFXIGFXRenderQueue.swigValue() to use a named
		// priority.
		iGraphicsKitJNI.IGFXObject_setObjectRenderQueueGroup(swigCPtr, renderQueue);
	}

	public void setPoseWeights(FloatVector poseWeightsVector) {
		iGraphicsKitJNI.IGFXObject_setPoseWeights__SWIG_0(swigCPtr, FloatVector.getCPtr(poseWeightsVector));
	}

	public void setPoseWeights(IndexFloatVector indexPoseWeightsVector) {
		// The index-and-weight vector goes to a different native entry point than the plain
		// FloatVector overload.
		iGraphicsKitJNI.IGFXObject_setPoseWeights__SWIG_1(swigCPtr, IndexFloatVector.getCPtr(indexPoseWeightsVector));
	}

	public void shareSkeleton(IGFXObject sourceObject) {
		// canShareSkeleton reports beforehand whether the pair is compatible; a null source is
		// passed as address 0.
		iGraphicsKitJNI.IGFXObject_shareSkeleton(swigCPtr, IGFXObject.getCPtr(sourceObject));
	}

	public void unshareSkeleton() {
		iGraphicsKitJNI.IGFXObject_unshareSkeleton(swigCPtr);
	}

}
