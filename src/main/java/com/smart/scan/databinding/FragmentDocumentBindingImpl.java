package com.smart.scan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDocumentBindingImpl extends FragmentDocumentBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.smart.scan.R.id.tv_cancel, 1);
    sViewsWithIds.put(com.smart.scan.R.id.tv_select_all, 2);
    sViewsWithIds.put(com.smart.scan.R.id.tv_edit, 3);
    sViewsWithIds.put(com.smart.scan.R.id.btn_sync_now, 4);
    sViewsWithIds.put(com.smart.scan.R.id.content_layout, 5);
    sViewsWithIds.put(com.smart.scan.R.id.tv_delete, 6);
    sViewsWithIds.put(com.smart.scan.R.id.document_list, 7);
    sViewsWithIds.put(com.smart.scan.R.id.empty_view, 8);
    sViewsWithIds.put(com.smart.scan.R.id.recycler_view, 9);
    sViewsWithIds.put(com.smart.scan.R.id.search_input, 10);
    sViewsWithIds.put(com.smart.scan.R.id.title_view, 11);
  }

  public long mDirtyFlags = -1L;

  public FragmentDocumentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentDocumentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.view.View) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.EditText) bindings[10]
        , (android.widget.TextView) bindings[11]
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
