/*
 * Holds a native EGL image handle; isValid reports whether the handle is nonzero, and the
 * toTexture overloads run in native code.
 */
package com.huawei.igraphicskit;

public final class EGLImage {

	private long handle;

	public EGLImage(long handle) {
		this.handle = handle;
	}

	/**
	 * Creates OpenGlES texture from EGLImage.
	 */
	public native int toTexture();

	public native void toTexture(int target);

	public native void toTexture(int target, int levels);

	public boolean isValid() {
		return handle != 0;
	}

}
