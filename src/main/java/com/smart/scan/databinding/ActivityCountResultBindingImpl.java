package com.smart.scan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCountResultBindingImpl extends ActivityCountResultBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.smart.scan.R.id.content_view, 1);
    sViewsWithIds.put(com.smart.scan.R.id.count_text, 2);
    sViewsWithIds.put(com.smart.scan.R.id.count_view, 3);
    sViewsWithIds.put(com.smart.scan.R.id.share_area, 4);
    sViewsWithIds.put(com.smart.scan.R.id.time_text, 5);
    sViewsWithIds.put(com.smart.scan.R.id.toolbar, 6);
    sViewsWithIds.put(com.smart.scan.R.id.unit_text, 7);
  }

  public long mDirtyFlags = -1L;

  public ActivityCountResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityCountResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.smart.scan.count.CountImageView) bindings[3]
        , LayoutCountShareAreaBinding.bind((View) bindings[4])
        , (android.widget.TextView) bindings[5]
        , (com.lib.base.ui.widget.TitleBar) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    setRootTag(root);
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
      return mDirtyFlags != 0;
    }
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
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
