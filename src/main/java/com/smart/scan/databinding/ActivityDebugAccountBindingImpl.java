/*
 * Concrete binding for activity_debug_account, with no variables and no observed fields.
 * mapBindings walks the inflated tree and fills a 7-slot array, using sViewsWithIds to place each
 * view that has an id. The constructor hands those slots to the base class in its parameter order.
 * Binding passes only clear the dirty flag, since nothing is bound.
 */
package com.smart.scan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.scan.R;

public class ActivityDebugAccountBindingImpl extends ActivityDebugAccountBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps each view id to an array slot, with slot 0 kept for the root. For example, btn_login
    // goes to slot 2, which the constructor passes as btnLogin.
    sViewsWithIds.put(R.id.ll_btns, 1);
    sViewsWithIds.put(R.id.btn_login, 2);
    sViewsWithIds.put(R.id.btn_logout, 3);
    sViewsWithIds.put(R.id.btn_logoff, 4);
    sViewsWithIds.put(R.id.btn_refresh_config, 5);
    sViewsWithIds.put(R.id.rv_info, 6);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityDebugAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the slot count: the root plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityDebugAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[2]
        , (Button) bindings[4]
        , (Button) bindings[3]
        , (Button) bindings[5]
        , (LinearLayout) bindings[1]
        , (RecyclerView) bindings[6]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag once mapping is done; setRootTag then marks the root as owned by this
    // binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means a pass is pending; executeBindings resets it to 0.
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
