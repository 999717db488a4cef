/*
 * Java mirror of a native resource-type enum. Each constant's integer is read from iGraphicsKitJNI
 * when the class loads, and swigValue and swigToEnum convert between the two sides.
 * IGFXResourceManager passes these values into its lookups and dispatches on the types it reads
 * back.
 */
package com.huawei.igraphicskit;

public enum IGFXResourceType {
	ANY (iGraphicsKitJNI.IGFXResourceType_ANY_get()),
	TEXTURE (iGraphicsKitJNI.IGFXResourceType_TEXTURE_get()),
	MATERIAL (iGraphicsKitJNI.IGFXResourceType_MATERIAL_get()),
	ANIMATION (iGraphicsKitJNI.IGFXResourceType_ANIMATION_get());

	public final int swigValue() { return this.swigValue; }

	/**
	 * Tries the constant at index swigValue first, then scans every constant, and throws
	 * IllegalArgumentException if none matches.
	 */
	public static IGFXResourceType swigToEnum(int swigValue) {
		if ((swigValue < IGFXResourceType.class.getEnumConstants().length)
			&& (swigValue >= 0)
        	&& (IGFXResourceType.class.getEnumConstants()[swigValue].swigValue == swigValue)) {
			return IGFXResourceType.class.getEnumConstants()[swigValue];
        }

        for (IGFXResourceType swigEnum : IGFXResourceType.class.getEnumConstants()) {
			if (swigEnum.swigValue == swigValue) {
				return swigEnum;
			}
		}

        throw new IllegalArgumentException("No enum " + IGFXResourceType.class + " with value " + swigValue);
    }

	IGFXResourceType(int swigValue) {
		this.swigValue = swigValue;
		// Keeps one past the latest value in SwigNext.next.
		IGFXResourceType.SwigNext.next = swigValue+1;
	}

	IGFXResourceType(IGFXResourceType swigEnum) {
		this.swigValue = swigEnum.swigValue;
		IGFXResourceType.SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	public static class SwigNext {
		public static int next;

		private SwigNext() {}
	}
}
