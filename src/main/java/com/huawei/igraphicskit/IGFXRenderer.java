/*
 * Java handle around a native renderer, reached through iGraphicsKitJNI. Each method forwards
 * swigCPtr, the native address, and wraps any pointer that comes back. swigCMemOwn decides whether
 * delete frees the native object: the wrappers from getCamera and getScene never own theirs, while
 * the vector returned by pick does. The nested enum mirrors the native anti-aliasing sample counts
 * and reads each value from native code when the enum class loads.
 */
package com.huawei.igraphicskit;

public class IGFXRenderer {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public IGFXRenderer(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXRenderer obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Passing false hands the freeing over, so this wrapper's delete afterwards only clears its
	 * pointer.
	 */
	public static long getCPtrAndSetMemOwn(IGFXRenderer obj, boolean ownership) {
		if (obj != null) { obj.swigCMemOwn = ownership; }
		return getCPtr(obj);
	}

	public static int getINVALID_EXTENT() { return iGraphicsKitJNI.IGFXRenderer_INVALID_EXTENT_get(); }

	/**
	 * Synchronized and idempotent: the pointer is zeroed on the first call, so repeat calls do
	 * nothing, and native memory is freed only if this wrapper owns it.
	 */
	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXRenderer(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
	}

	public void draw() { iGraphicsKitJNI.IGFXRenderer_draw(this.swigCPtr); }

	public IGFXCamera getCamera() {
		long cPtr = iGraphicsKitJNI.IGFXRenderer_getCamera(this.swigCPtr);
		return (cPtr == 0) ? null : new IGFXCamera(cPtr, false);
	}

	public IGFXScene getScene() {
		long cPtr = iGraphicsKitJNI.IGFXRenderer_getScene(this.swigCPtr);
		return (cPtr == 0) ? null : new IGFXScene(cPtr, false);
	}

	public int getTargetHeight() { return iGraphicsKitJNI.IGFXRenderer_getTargetHeight(this.swigCPtr); }

	public int getTargetWidth() { return iGraphicsKitJNI.IGFXRenderer_getTargetWidth(this.swigCPtr); }

	public PickResultVector pick(int xCoordinate, int yCoordinate) {
		return new PickResultVector(iGraphicsKitJNI.IGFXRenderer_pick(this.swigCPtr, xCoordinate, yCoordinate), true);
	}

	public void setCamera(IGFXCamera camera) {
		// getCPtr sends a null camera as address 0.
		iGraphicsKitJNI.IGFXRenderer_setCamera(this.swigCPtr, IGFXCamera.getCPtr(camera));
	}

	public void setScene(IGFXScene scene) {
		iGraphicsKitJNI.IGFXRenderer_setScene(this.swigCPtr, IGFXScene.getCPtr(scene));
	}

	public enum IGFXAntiAliasingSamples {
		X0 (iGraphicsKitJNI.IGFXRenderer_IGFXAntiAliasingSamples_X0_get()),
		X16 (iGraphicsKitJNI.IGFXRenderer_IGFXAntiAliasingSamples_X16_get()),
		X4 (iGraphicsKitJNI.IGFXRenderer_IGFXAntiAliasingSamples_X4_get()),
		X8 (iGraphicsKitJNI.IGFXRenderer_IGFXAntiAliasingSamples_X8_get());

		public final int swigValue() { return this.swigValue; }

		public static IGFXAntiAliasingSamples swigToEnum(int swigValue) {
			// Fast path for when a value equals its constant's position in declaration order.
			// Otherwise the linear scan below runs, and a value with no match throws.
			if ((swigValue < IGFXAntiAliasingSamples.class.getEnumConstants().length)
				&& (swigValue >= 0)
				&& (IGFXAntiAliasingSamples.class.getEnumConstants()[swigValue].swigValue == swigValue)) {
				return IGFXAntiAliasingSamples.class.getEnumConstants()[swigValue];
			}

			for (IGFXAntiAliasingSamples swigEnum : IGFXAntiAliasingSamples.class.getEnumConstants()) {
				if (swigEnum.swigValue == swigValue) {
					return swigEnum;
				}
			}

			throw new IllegalArgumentException("No enum " + IGFXAntiAliasingSamples.class + " with value " + swigValue);
		}

		IGFXAntiAliasingSamples(int swigValue) {
			this.swigValue = swigValue;
			// Records one past the most recently constructed value.
			IGFXAntiAliasingSamples.SwigNext.next = swigValue+1;
		}

		IGFXAntiAliasingSamples(IGFXAntiAliasingSamples swigEnum) {
			this.swigValue = swigEnum.swigValue;
			IGFXAntiAliasingSamples.SwigNext.next = this.swigValue+1;
		}

		private final int swigValue;

		public static class SwigNext {
			public static int next;

			private SwigNext() {}
		}
	}

}
