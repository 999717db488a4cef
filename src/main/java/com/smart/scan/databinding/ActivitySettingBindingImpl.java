package com.smart.scan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.smart.scan.R.id.title_bar, 1);
    sViewsWithIds.put(com.smart.scan.R.id.tv_app_name, 2);
    sViewsWithIds.put(com.smart.scan.R.id.tv_version_name, 3);
    sViewsWithIds.put(com.smart.scan.R.id.rl_account_center, 4);
    sViewsWithIds.put(com.smart.scan.R.id.rl_filing, 5);
    sViewsWithIds.put(com.smart.scan.R.id.tv_filing, 6);
    sViewsWithIds.put(com.smart.scan.R.id.rl_text_algo_filing, 7);
    sViewsWithIds.put(com.smart.scan.R.id.tv_text_algo_filing, 8);
    sViewsWithIds.put(com.smart.scan.R.id.rl_image_algo_filing, 9);
    sViewsWithIds.put(com.smart.scan.R.id.tv_image_algo_filing, 10);
    sViewsWithIds.put(com.smart.scan.R.id.rl_audio_algo_filing, 11);
    sViewsWithIds.put(com.smart.scan.R.id.tv_audio_algo_filing, 12);
    sViewsWithIds.put(com.smart.scan.R.id.rl_agreement, 13);
    sViewsWithIds.put(com.smart.scan.R.id.rl_privacy, 14);
    sViewsWithIds.put(com.smart.scan.R.id.rl_teenager, 15);
    sViewsWithIds.put(com.smart.scan.R.id.ll_login_out, 16);
  }

  public long mDirtyFlags = -1L;

  public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  public ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.lib.base.ui.widget.TitleBar) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[16]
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
