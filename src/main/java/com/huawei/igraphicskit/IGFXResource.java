/*
 * Java handle for a native named resource. Calls forward swigCPtr through iGraphicsKitJNI. delete
 * frees the native object only when swigCMemOwn is set, then zeroes the pointer so later delete
 * calls do nothing. getResourceType maps the native integer through IGFXResourceType.swigToEnum,
 * which throws on an unknown value.
 */
package com.huawei.igraphicskit;

public class IGFXResource {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public IGFXResource(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	public static long getCPtr(IGFXResource obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	public static long getCPtrAndSetMemOwn(IGFXResource obj, boolean ownership) {
		if (obj != null) { obj.swigCMemOwn = ownership; }
		return getCPtr(obj);
	}

	public synchronized void delete() {
		if (this.swigCPtr != 0) {
			if (this.swigCMemOwn) {
				this.swigCMemOwn = false;
				iGraphicsKitJNI.delete_IGFXResource(this.swigCPtr);
			}
			this.swigCPtr = 0;
		}
	}

	public String getName() { return iGraphicsKitJNI.IGFXResource_getName(this.swigCPtr); }

	public IGFXResourceType getResourceType() {
		return IGFXResourceType.swigToEnum(iGraphicsKitJNI.IGFXResource_getResourceType(this.swigCPtr));
	}

	public void setName(String name) { iGraphicsKitJNI.IGFXResource_setName(this.swigCPtr, name); }

	public void validateResource() { iGraphicsKitJNI.IGFXResource_validateResource(this.swigCPtr); }
}
