package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.smart.scan.R;

/**
 * Binding for R.layout.item_file_info: one row of the file list (icon, name, time, size).
 */
public abstract class ItemFileInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView updatedTime;

  public ItemFileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fileName, TextView fileSize, ImageView icon, TextView updatedTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.icon = icon;
    this.updatedTime = updatedTime;
  }

  @NonNull
  public static ItemFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemFileInfoBinding>inflateInternal(inflater, R.layout.item_file_info, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
