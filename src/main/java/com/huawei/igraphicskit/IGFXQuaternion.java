/*
 * Mutable quaternion math for rotations, stored as x, y, z (the vector part) and w (the scalar
 * part), with constructor arguments in x, y, z, w order. Most operations change the receiver in
 * place and return nothing, so code that needs the old value copies it first with the copy
 * constructor, as rotate and slerp do. Angles come in either as an axis plus radians or as Euler
 * angles in a vector laid out x = roll, y = pitch, z = yaw, and eulerRotation returns that same
 * layout. rotate, lerp and slerp are built from multiply, conjugate, dotProduct and normalize.
 */
package com.huawei.igraphicskit;

public final class IGFXQuaternion {
	public static final IGFXQuaternion IDENTITY = new IGFXQuaternion(0,0,0,1);
	public static final IGFXQuaternion ZERO = new IGFXQuaternion(0,0,0,0);

	public float w;
	public float x;
	public float y;
	public float z;

	public IGFXQuaternion(float x, float y, float z, float w) {
		this.set(x, y, z, w);
	}

	public IGFXQuaternion(IGFXQuaternion other) {
		this.set(other.x, other.y, other.z, other.w);
	}

	public IGFXQuaternion(IGFXRadians a, IGFXVector3 axis) {
		this.setOrientation(a, axis);
	}

	public IGFXQuaternion(IGFXVector3 euler) {
		this.setEulerRotation(euler);
	}

	/**
	 * Every full write goes through here. multiply relies on Java evaluating all four arguments
	 * before any field is assigned, so each new component is computed from the old values.
	 */
	private void set(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public void add(IGFXQuaternion other) {
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
		this.w += other.w;
	}

	public void conjugate() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	public float dotProduct(IGFXQuaternion other) {
		return this.x * other.x + this.y * other.y + this.z * other.z + this.w * other.w;
	}

	/**
	 * Compares each component within a tolerance, so q and -q, which encode the same rotation,
	 * compare unequal.
	 */
	public boolean equals(IGFXQuaternion other) {
		return Math.abs(this.x - other.x) < 1e-6f
				&& Math.abs(this.y - other.y) < 1e-6f
				&& Math.abs(this.z - other.z) < 1e-6f
				&& Math.abs(this.w - other.w) < 1e-6f;
	}

	public IGFXVector3 eulerRotation() {
		float sqx = x * x;
		float sqy = y * y;
		float sqz = z * z;

		// Roll is the rotation about x. For the identity (0,0,0,1) the atan2 arguments are 0 and
		// 1, which gives 0.
		float roll = (float)Math.atan2(2.0 * (w * x + y * z), 1.0 - 2.0 * (sqx + sqy));

		double sinp = 2.0 * (w * y - z * x);
		double pitch;
		// Rounding can push sinp just past ±1, where asin returns NaN, so the pitch is pinned to
		// ±π/2 instead.
		if (Math.abs(sinp) >= 1) {
			// clamp
			pitch = Math.copySign(Math.asin(1), sinp);
		}
		else {
			pitch = Math.asin(sinp);
		}

		float yaw = (float)Math.atan2(2.0 * (w * z + x * y), 1.0 - 2.0 * (sqy + sqz));

		return new IGFXVector3(roll, (float)pitch, yaw);
	}

	public void inverse() {
		// Squared length. Dividing the conjugate by it gives the inverse: (0,0,0,2) has 4 and
		// becomes (0,0,0,0.5). The zero quaternion is left unchanged.
		float dp = this.dotProduct(this);
		if (dp != 0) {
			// For normalized quaternion this is equal to conjugate
			this.conjugate();
			this.multiply(1.f/dp);
		}
	}

	public float length() {
		return (float)Math.sqrt(this.dotProduct(this));
	}

	public void lerp(IGFXQuaternion other, float t) {
		// anything not at most 1 (including NaN) is clamped to 1
		if (!(t <= 1)) {
			t = 1;
		}

		if (t < 0) {
			t = 0;
		}

		this.x = this.x + t * (other.x - this.x);
		this.y = this.y + t * (other.y - this.y);
		this.z = this.z + t * (other.z - this.z);
		this.w = this.w + t * (other.w - this.w);

		// A blend of two unit quaternions is shorter than 1 between the ends, so it is rescaled.
		// lerp does not flip other onto the near side; slerp does that before it calls lerp.
		this.normalize();
	}

	public void multiply(float s) {
		this.x *= s;
		this.y *= s;
		this.z *= s;
		this.w *= s;
	}

	public void multiply(IGFXQuaternion other) {
		// Hamilton product this × other, with this on the left. For example, (1,0,0,0) × (0,1,0,0)
		// gives (0,0,1,0).
		this.set(
		this.w * other.x + this.x * other.w + this.y * other.z - this.z * other.y,
		this.w * other.y + this.y * other.w + this.z * other.x - this.x * other.z,
		this.w * other.z + this.z * other.w + this.x * other.y - this.y * other.x,
		this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z);
	}

	public void normalize() {
		float length = this.length();
		if(length != 0) {
			this.multiply(1.f / length);
		}
	}

	public IGFXVector3 rotate(IGFXVector3 v) {
		IGFXQuaternion qp = new IGFXQuaternion(v.x, v.y, v.z, 0);
		IGFXQuaternion qNew = new IGFXQuaternion(this);
		// The conjugate stands in for the inverse, which holds only for unit quaternions. For a
		// quaternion of length L, the result is scaled by L².
		IGFXQuaternion qThisConjugate = new IGFXQuaternion(this);

		qThisConjugate.conjugate();

		qNew.multiply(qp);
		// Computes q·v·q*. With q = (0,0,0.7071,0.7071), a quarter turn about z, the vector
		// (1,0,0) comes out as (0,1,0).
		qNew.multiply(qThisConjugate);

		return new IGFXVector3(qNew.x, qNew.y, qNew.z);
	}

	public void setEulerRotation(IGFXVector3 euler) {
		// Half of euler.z feeds the X factors, half of euler.x the Y factors and half of euler.y
		// the Z factors. With this mapping, euler (0,0,π) gives (0,0,1,0), a half turn about z.
		float fCosX = (float)Math.cos(euler.z * 0.5f);
		float fSinX = (float)Math.sin(euler.z * 0.5f);
		float fCosY = (float)Math.cos(euler.x * 0.5f);
		float fSinY = (float)Math.sin(euler.x * 0.5f);
		float fCosZ = (float)Math.cos(euler.y * 0.5f);
		float fSinZ = (float)Math.sin(euler.y * 0.5f);

		this.w = fCosX * fCosY * fCosZ + fSinX * fSinY * fSinZ;
		this.x = fCosX * fSinY * fCosZ - fSinX * fCosY * fSinZ;
		this.y = fCosX * fCosY * fSinZ + fSinX * fSinY * fCosZ;
		this.z = fSinX * fCosY * fCosZ - fCosX * fSinY * fSinZ;
	}

	public void setOrientation(IGFXRadians a, IGFXVector3 axis) {
		double fSin = Math.sin(a.value / 2.0f);
		// Dividing by the axis length lets any nonzero axis work, while a zero axis makes x, y and
		// z NaN. Example: π about (0,0,2) gives z = 1 and w ≈ 0.
		double fMag = Math.sqrt((axis.x * axis.x + axis.y * axis.y + axis.z * axis.z));

		this.x = (float)(axis.x * (fSin / fMag));
		this.y = (float)(axis.y * (fSin / fMag));
		this.z = (float)(axis.z * (fSin / fMag));
		this.w = (float)Math.cos(a.value / 2.0f);
	}

	public void slerp(IGFXQuaternion other, float t) {
		// For t ≥ 1 the result is a normalized copy of other, and for t ≤ 0 it is this normalized.
		// A NaN t fails both tests and reaches the blending branch.
		if (t >= 1) {
			this.x = other.x;
			this.y = other.y;
			this.z = other.z;
			this.w = other.w;

			this.normalize();
		}
		else if (t <= 0) {
			this.normalize();
		}
		else {
			this.normalize();

			IGFXQuaternion nq = new IGFXQuaternion(other);
			nq.normalize();

			double dp = this.dotProduct(nq);
			// Negating this keeps the same rotation but makes the dot positive, so the blend takes
			// the shorter arc.
			if (dp < 0) {
				dp *= -1;
				this.multiply(-1);
			}

			// Nearly parallel inputs make sin(theta) close to zero in the divisions below, so a
			// plain lerp is used instead.
			if (dp > 0.9995f) {
				this.lerp(other, t);
			}
			else {
				double theta = Math.acos(dp);
				double st0t = t * theta;

				double st0 = Math.sin(theta);
				double st = Math.sin(st0t);

				// s0 equals sin((1 − t)·theta)/sin(theta), rewritten using t·theta. From the
				// identity to a 90° turn about z at t = 0.5, theta is π/4, both weights are ≈
				// 0.5412, and the result is (0,0,0.3827,0.9239), a 45° turn.
				double s0 = Math.cos(st0t) - dp * st / st0;
				st = st / st0;

				this.multiply((float)s0);
				nq.multiply((float)st);
				this.add(nq);
			}
		}
	}

	public void subtract(IGFXQuaternion other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
		this.w -= other.w;
	}
}
