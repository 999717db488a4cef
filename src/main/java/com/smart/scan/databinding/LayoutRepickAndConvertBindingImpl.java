/*
 * Concrete binding for the repick-and-convert layout. mapBindings fills three slots (root, repick
 * and convert buttons), and the constructor casts them into fields. A single dirty flag records
 * pending work. No variables or observed fields exist, so executeBindings only clears that flag.
 */
package com.smart.scan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutRepickAndConvertBindingImpl extends LayoutRepickAndConvertBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    // btn_repick is slot 1 and btn_convert is slot 2; slot 0 is cast to rootLayout.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.smart.scan.R.id.btn_repick, 1);
    sViewsWithIds.put(com.smart.scan.R.id.btn_convert, 2);
  }

  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  public long mDirtyFlags = -1L;

  public LayoutRepickAndConvertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root and the two buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public LayoutRepickAndConvertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent wants btnConvert first, so slot 2 is passed before slot 1. Swapping these would
    // put the repick button into btnConvert.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root's mapping tag; setRootTag then stores this binding on root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Last, so a rebind it schedules sees all fields assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist; nothing is stored and true is returned for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
