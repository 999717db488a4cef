/*
 * Mutable two-component float vector with in-place arithmetic (add, subtract, scale,
 * component-wise multiply, lerp, normalize) and queries that return values (length, dot product,
 * angle, projections). The mutating methods change this instance's public fields directly.
 * projectOnVector and projectOnPlane build new vectors and leave both operands untouched, and
 * projectOnPlane subtracts the result of projectOnVector from a copy to keep only the
 * perpendicular part.
 */
package com.huawei.igraphicskit;

public final class IGFXVector2 {
    public static final IGFXVector2 UNIT_X = new IGFXVector2(1.0f, 0.0f);

    public static final IGFXVector2 UNIT_Y = new IGFXVector2(0.0f, 1.0f);

    public static final IGFXVector2 ZERO = new IGFXVector2(0.0f, 0.0f);

    public float x;

    public float y;

    public IGFXVector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void add(IGFXVector2 vector) {
        this.x += vector.x;
        this.y += vector.y;
    }

    public float angle(IGFXVector2 vector) {
        float f = 0.0f;
        float length = length();
        float length2 = vector != null ? vector.length() : 0.0f;
        // A zero-length operand, including a null argument, leaves the cosine undefined, so the
        // angle is reported as 0 instead of dividing by zero.
        if (length == 0.0f || length2 == 0.0f) {
            return 0.0f;
        }
        // Rounding can push the cosine slightly outside [-1, 1], where Math.acos returns NaN, so
        // the two checks below clamp it. For (1, 0) and (0, 1) the cosine is 0 and the result is
        // about 1.5708 radians.
        float dotProduct = dotProduct(vector) / (length * length2);
        if (dotProduct < -1.0f) {
            dotProduct = -1.0f;
        }
        if (dotProduct > 1.0f) {
            f = 1.0f;
        } else {
            f = dotProduct;
        }
        return (float) Math.acos(f);
    }

    public float dotProduct(IGFXVector2 vector) {
        return (this.x * vector.x) + (this.y * vector.y);
    }

    /**
     * This overloads Object.equals rather than overriding it, so hash-based collections still
     * compare by identity. Each component must differ by less than 1e-6.
     */
    public boolean equals(IGFXVector2 vector) {
        return Math.abs(this.x - vector.x) < 1.0E-6f && Math.abs(this.y - vector.y) < 1.0E-6f;
    }

    public float length() {
        return (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
    }

    /**
     * Moves t of the way toward the argument: with x = 2, target 6 and t = 0.25, x becomes 2 + 4 ×
     * 0.25 = 3. A t outside [0, 1] extrapolates.
     */
    public void lerp(IGFXVector2 vector, float t) {
        this.x += (vector.x - this.x) * t;
        this.y += (vector.y - this.y) * t;
    }

    public void multiply(float factor) {
        this.x *= factor;
        this.y *= factor;
    }

    public void multiply(IGFXVector2 vector) {
        this.x *= vector.x;
        this.y *= vector.y;
    }

    /**
     * A zero vector is left as it is; (3, 4) has length 5 and becomes (0.6, 0.8).
     */
    public void normalize() {
        float length = length();
        if (length != 0.0f) {
            multiply(1.0f / length);
        }
    }

    public IGFXVector2(IGFXVector2 vector) {
        this.x = vector.x;
        this.y = vector.y;
    }

    /**
     * Keeps the part of this vector perpendicular to the argument: (3, 4) against (1, 0) gives (3,
     * 4) − (3, 0) = (0, 4). A null argument projects to zero, so an unchanged copy comes back.
     */
    public IGFXVector2 projectOnPlane(IGFXVector2 vector) {
        IGFXVector2 copy = new IGFXVector2(this);
        copy.subtract(copy.projectOnVector(vector));
        return copy;
    }

    public IGFXVector2 projectOnVector(IGFXVector2 vector) {
        IGFXVector2 zero = new IGFXVector2(0.0f, 0.0f);
        if (vector != null) {
            // scale a copy so the argument stays unchanged
            vector = new IGFXVector2(vector);
            // The scale is (this·v)/(v·v). For this = (3, 4) and v = (1, 0) that is 3, giving (3,
            // 0). A zero-length v makes the scale 0/0.
            vector.multiply(dotProduct(vector) / vector.dotProduct(vector));
        } else {
            vector = zero;
        }
        return vector;
    }

    public void subtract(IGFXVector2 vector) {
        this.x -= vector.x;
        this.y -= vector.y;
    }
}
