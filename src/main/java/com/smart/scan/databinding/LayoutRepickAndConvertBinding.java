/*
 * Binds R.layout.layout_repick_and_convert, exposing its two buttons as final fields. Inflate and
 * bind overloads without a component fill in DataBindingUtil's default component and forward to
 * the component overloads. Those delegate to ViewDataBinding, which builds
 * LayoutRepickAndConvertBindingImpl and passes the buttons to this constructor.
 */
package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.smart.scan.R;

public abstract class LayoutRepickAndConvertBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConvert;

  @NonNull
  public final Button btnRepick;

  /**
   * Parameter order is btnConvert then btnRepick; the Impl must pass matching slots in that order.
   */
  public LayoutRepickAndConvertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConvert, Button btnRepick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConvert = btnConvert;
    this.btnRepick = btnRepick;
  }

  @NonNull
  public static LayoutRepickAndConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRepickAndConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and with attachToRoot false, so the result is detached and lacks
    // parent layout params.
    return ViewDataBinding.<LayoutRepickAndConvertBinding>inflateInternal(inflater, R.layout.layout_repick_and_convert, null, false, component);
  }

  @NonNull
  public static LayoutRepickAndConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRepickAndConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, if given, supplies layout params; attachToRoot true also adds the inflated view to
    // root.
    return ViewDataBinding.<LayoutRepickAndConvertBinding>inflateInternal(inflater, R.layout.layout_repick_and_convert, root, attachToRoot, component);
  }

  public static LayoutRepickAndConvertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRepickAndConvertBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view inflated from layout_repick_and_convert, cast to this type.
    return (LayoutRepickAndConvertBinding)bind(component, view, R.layout.layout_repick_and_convert);
  }
}
