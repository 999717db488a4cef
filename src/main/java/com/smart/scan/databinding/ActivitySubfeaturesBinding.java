package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.smart.scan.R;

/** Binding for R.layout.activity_subfeatures. */
public abstract class ActivitySubfeaturesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout subfeaturesRoot;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivitySubfeaturesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout subfeaturesRoot, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subfeaturesRoot = subfeaturesRoot;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivitySubfeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivitySubfeaturesBinding>inflateInternal(inflater, R.layout.activity_subfeatures, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
