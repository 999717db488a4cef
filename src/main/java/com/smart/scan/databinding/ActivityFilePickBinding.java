package com.smart.scan.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lib.base.ui.widget.TitleBar;

/**
 * Binding for R.layout.activity_file_pick: the chosen file's icon and name (ll_file_show), the pick
 * button (tv_pick_file) and the repick/convert bar.
 */
public abstract class ActivityFilePickBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fileIconView;

  @NonNull
  public final TextView fileNameView;

  @NonNull
  public final LinearLayout fileShowLayout;

  @NonNull
  public final TextView pickFileView;

  @NonNull
  public final LayoutRepickAndConvertBinding repickAndConvertBinding;

  @NonNull
  public final TitleBar titleBar;

  public ActivityFilePickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fileIconView, TextView fileNameView, LinearLayout fileShowLayout, TextView pickFileView,
      LayoutRepickAndConvertBinding repickAndConvertBinding, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileIconView = fileIconView;
    this.fileNameView = fileNameView;
    this.fileShowLayout = fileShowLayout;
    this.pickFileView = pickFileView;
    this.repickAndConvertBinding = repickAndConvertBinding;
    this.titleBar = titleBar;
  }
}
