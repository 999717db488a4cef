/*
 * Wraps a native container of physics constraints behind a JNI handle, and every method forwards
 * swigCPtr to an iGraphicsKitJNI call. Elements cross into native code as raw pointers taken with
 * getCPtr. get wraps the pointer it gets back with ownership false. swigCMemOwn decides whether
 * delete frees the native container.
 */
package com.huawei.igraphicskit;

public class PhysicsConstraintVector {
  /**
   * Address of the native container; delete sets it to 0, which turns later delete calls into
   * no-ops.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object in delete; both allocating constructors set
   * it to true.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Passes n to the second native constructor and takes ownership of the container it returns.
   */
  public PhysicsConstraintVector(long n) { this(iGraphicsKitJNI.new_PhysicsConstraintVector__SWIG_1(n), true); }

  public void add(IGFXPhysicsConstraint x) { iGraphicsKitJNI.PhysicsConstraintVector_add(swigCPtr, IGFXPhysicsConstraint.getCPtr(x)); }

  public long capacity() { return iGraphicsKitJNI.PhysicsConstraintVector_capacity(swigCPtr); }

  public void clear() { iGraphicsKitJNI.PhysicsConstraintVector_clear(swigCPtr); }

  public IGFXPhysicsConstraint get(int i) {
    // A zero pointer from native code becomes null instead of a wrapper around address 0.
    long cPtr = iGraphicsKitJNI.PhysicsConstraintVector_get(swigCPtr, i);
    return (cPtr == 0) ? null : new IGFXPhysicsConstraint(cPtr, false);
  }

  public boolean isEmpty() { return iGraphicsKitJNI.PhysicsConstraintVector_isEmpty(swigCPtr); }

  public void reserve(long n) { iGraphicsKitJNI.PhysicsConstraintVector_reserve(swigCPtr, n); }

  public void set(int i, IGFXPhysicsConstraint val) { iGraphicsKitJNI.PhysicsConstraintVector_set(swigCPtr, i, IGFXPhysicsConstraint.getCPtr(val)); }

  public long size() { return iGraphicsKitJNI.PhysicsConstraintVector_size(swigCPtr); }

  public PhysicsConstraintVector() { this(iGraphicsKitJNI.new_PhysicsConstraintVector__SWIG_0(), true); }

  public PhysicsConstraintVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PhysicsConstraintVector obj) { return (obj == null) ? 0 : obj.swigCPtr; }

  /**
   * Lets a caller move ownership to or from native code: passing false before storing the pointer
   * elsewhere stops delete from freeing it. A null obj yields 0.
   */
  public static long getCPtrAndSetMemOwn(PhysicsConstraintVector obj, boolean cMemoryOwn) {
    if (obj != null) {
      obj.swigCMemOwn = cMemoryOwn;
    }
    return getCPtr(obj);
  }

  /**
   * Frees the native object at most once: ownership is cleared before the native delete and the
   * pointer is zeroed after. A second call, or a call on a non-owning wrapper, only resets
   * swigCPtr, and synchronized stops two threads from both passing the checks.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        iGraphicsKitJNI.delete_PhysicsConstraintVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
