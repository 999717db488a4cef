/*
 * Builds the concrete copy-and-share binding. mapBindings scans the view tree once into a slot
 * array, and the constructor casts those slots into the view fields. One dirty flag tracks whether
 * a rebind is pending. There are no variables or observed fields, so executeBindings only clears
 * that flag.
 */
package com.smart.scan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutCopyAndShareBindingImpl extends LayoutCopyAndShareBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the array from mapBindings; slot 0 is cast to rootLayout.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.smart.scan.R.id.ll_copy, 1);
    sViewsWithIds.put(com.smart.scan.R.id.tv_copy, 2);
    sViewsWithIds.put(com.smart.scan.R.id.ll_share, 3);
    sViewsWithIds.put(com.smart.scan.R.id.tv_share, 4);
  }

  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  /**
   * Starts at -1 (all bits set), so a new binding counts as pending; invalidateAll sets it to 1
   * and executeBindings clears it to 0.
   */
  public long mDirtyFlags = -1L;

  public LayoutCopyAndShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four ids in the static table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public LayoutCopyAndShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order (llCopy, llShare, tvCopy, tvShare), not the
    // slot order. So llShare reads slot 3 and tvCopy reads slot 2.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that was used while mapping the root; setRootTag then stores this binding on
    // root so it can be found from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs after every field is assigned, because requestRebind may lead to executeBindings.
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
    // Nothing is stored; true is returned for every id and value.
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
