package com.smart.scan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFilePickBindingImpl extends ActivityFilePickBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.smart.scan.R.id.iv_file_icon, 1);
    sViewsWithIds.put(com.smart.scan.R.id.tv_file_name, 2);
    sViewsWithIds.put(com.smart.scan.R.id.ll_file_show, 3);
    sViewsWithIds.put(com.smart.scan.R.id.tv_pick_file, 4);
    sViewsWithIds.put(com.smart.scan.R.id.layout_repick_and_convert, 5);
    sViewsWithIds.put(com.smart.scan.R.id.title_bar, 6);
  }

  public long mDirtyFlags = -1L;

  public ActivityFilePickBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityFilePickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , LayoutRepickAndConvertBinding.bind((View) bindings[5])
        , (com.lib.base.ui.widget.TitleBar) bindings[6]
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
