/*
 * Concrete binding for activity_debug_rn, with no variables or observed fields, so binding passes
 * only clear the dirty flag. The constructor asks mapBindings for a 6-slot array, indexed through
 * sViewsWithIds, and hands the slots to the base class in its parameter order.
 */
package com.smart.scan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.scan.R;
import com.lib.base.ui.widget.TitleBar;

public class ActivityDebugRnBindingImpl extends ActivityDebugRnBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Gives one slot per id, with the root at slot 0. For example, et_input_page_tag sits in slot
    // 4, which the constructor passes as etInputPageTag, while slot 3 goes to etInputTitle.
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.rv_page_tag, 2);
    sViewsWithIds.put(R.id.et_input_title, 3);
    sViewsWithIds.put(R.id.et_input_page_tag, 4);
    sViewsWithIds.put(R.id.btn_add_page_tag, 5);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityDebugRnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root plus the five ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityDebugRnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[5]
        , (EditText) bindings[4]
        , (EditText) bindings[3]
        , (RecyclerView) bindings[2]
        , (TitleBar) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass through requestRebind.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Reports success for any variable id without storing anything.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
