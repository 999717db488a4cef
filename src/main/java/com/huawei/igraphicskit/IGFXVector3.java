/*
 * Mutable three-component float vector that follows the two-dimensional version and adds a cross
 * product. The in-place methods (add, subtract, multiply, lerp, normalize) rewrite this instance's
 * public fields. crossProduct and the projection methods return new vectors and leave their
 * operands alone. angle goes through the private clamp so the cosine stays inside the domain of
 * Math.acos, and projectOnPlane subtracts the result of projectOnVector from a copy.
 */
package com.huawei.igraphicskit;

public final class IGFXVector3 {
    public static final IGFXVector3 UNIT_X = new IGFXVector3(1.0f, 0.0f, 0.0f);
    public static final IGFXVector3 UNIT_Y = new IGFXVector3(0.0f, 1.0f, 0.0f);
    public static final IGFXVector3 UNIT_Z = new IGFXVector3(0.0f, 0.0f, 1.0f);
    public static final IGFXVector3 ZERO = new IGFXVector3(0.0f, 0.0f, 0.0f);
    public float x;
    public float y;
    public float z;

    public IGFXVector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void add(IGFXVector3 vector) {
        this.x += vector.x;
        this.y += vector.y;
        this.z += vector.z;
    }

    public float angle(IGFXVector3 vector) {
        float length = length();
        float length2 = vector != null ? vector.length() : 0.0f;
        // Null or zero-length operands give an angle of 0 rather than a division by zero.
        if (length == 0.0f || length2 == 0.0f) {
            return 0.0f;
        }
        // For (1, 0, 0) and (0, 0, 1) the cosine is 0, so the result is about 1.5708 radians.
        return (float) Math.acos(clamp(-1.0f, 1.0f, dotProduct(vector) / (length * length2)));
    }

    // clamps value into [min, max]
    private float clamp(float min, float max, float value) {
        // The argument order is (min, max, value). A value below min returns min; otherwise the
        // smaller of value and max is returned.
        return value < min ? min : Math.min(value, max);
    }

    /**
     * The operand order matters: UNIT_X × UNIT_Y = (0·0 − 0·1, 0·0 − 1·0, 1·1 − 0·0) = (0, 0, 1),
     * and swapping the operands negates the result.
     */
    public IGFXVector3 crossProduct(IGFXVector3 vector) {
        return new IGFXVector3((this.y * vector.z) - (this.z * vector.y), (this.z * vector.x) - (this.x * vector.z), (this.x * vector.y) - (this.y * vector.x));
    }

    public float dotProduct(IGFXVector3 vector) {
        return (this.x * vector.x) + (this.y * vector.y) + (this.z * vector.z);
    }

    /**
     * This overloads Object.equals rather than overriding it, with an absolute tolerance of 1e-6
     * per component.
     */
    public boolean equals(IGFXVector3 vector) {
        return Math.abs(this.x - vector.x) < 1.0E-6f && Math.abs(this.y - vector.y) < 1.0E-6f && Math.abs(this.z - vector.z) < 1.0E-6f;
    }

    public float length() {
        return (float) Math.sqrt((this.x * this.x) + (this.y * this.y) + (this.z * this.z));
    }

    /**
     * t = 0 keeps this vector, and t = 1 copies the argument's components.
     */
    public void lerp(IGFXVector3 vector, float t) {
        this.x += (vector.x - this.x) * t;
        this.y += (vector.y - this.y) * t;
        this.z += (vector.z - this.z) * t;
    }

    public void multiply(float factor) {
        this.x *= factor;
        this.y *= factor;
        this.z *= factor;
    }

    public void multiply(IGFXVector3 vector) {
        this.x *= vector.x;
        this.y *= vector.y;
        this.z *= vector.z;
    }

    /**
     * A zero vector stays unchanged; (0, 3, 4) becomes (0, 0.6, 0.8).
     */
    public void normalize() {
        float length = length();
        if (length != 0.0f) {
            multiply(1.0f / length);
        }
    }

    public IGFXVector3(IGFXVector3 vector) {
        this.x = vector.x;
        this.y = vector.y;
        this.z = vector.z;
    }

    /**
     * Removes the component along the argument: (1, 2, 3) against UNIT_Z gives (1, 2, 0). A null
     * argument returns an unchanged copy.
     */
    public IGFXVector3 projectOnPlane(IGFXVector3 vector) {
        IGFXVector3 copy = new IGFXVector3(this);
        copy.subtract(copy.projectOnVector(vector));
        return copy;
    }

    public IGFXVector3 projectOnVector(IGFXVector3 vector) {
        IGFXVector3 zero = new IGFXVector3(0.0f, 0.0f, 0.0f);
        if (vector != null) {
            // scale a copy so the argument stays unchanged
            vector = new IGFXVector3(vector);
            // The scale is (this·v)/(v·v). Projecting (1, 2, 3) onto (0, 0, 2) gives 6/4 = 1.5 and
            // the result (0, 0, 3).
            vector.multiply(dotProduct(vector) / vector.dotProduct(vector));
        } else {
            vector = zero;
        }
        return vector;
    }

    public void subtract(IGFXVector3 vector) {
        this.x -= vector.x;
        this.y -= vector.y;
        this.z -= vector.z;
    }
}
