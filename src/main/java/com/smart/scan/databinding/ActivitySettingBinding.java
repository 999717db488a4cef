package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.base.ui.widget.TitleBar;
import com.smart.scan.R;

/**
 * Typed view references for activity_setting. Each final field is set once in the
 * constructor and is never null.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView appNameView;

  @NonNull
  public final TextView versionNameView;

  @NonNull
  public final RelativeLayout accountCenterLayout;

  @NonNull
  public final RelativeLayout filingLayout;

  @NonNull
  public final TextView filingView;

  @NonNull
  public final RelativeLayout textAlgoFilingLayout;

  @NonNull
  public final TextView textAlgoFilingView;

  @NonNull
  public final RelativeLayout imageAlgoFilingLayout;

  @NonNull
  public final TextView imageAlgoFilingView;

  @NonNull
  public final RelativeLayout audioAlgoFilingLayout;

  @NonNull
  public final TextView audioAlgoFilingView;

  @NonNull
  public final RelativeLayout agreementLayout;

  @NonNull
  public final RelativeLayout privacyLayout;

  @NonNull
  public final RelativeLayout teenagerLayout;

  @NonNull
  public final LinearLayout loginOutLayout;

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar, TextView appNameView, TextView versionNameView, RelativeLayout accountCenterLayout, RelativeLayout filingLayout, TextView filingView, RelativeLayout textAlgoFilingLayout, TextView textAlgoFilingView, RelativeLayout imageAlgoFilingLayout, TextView imageAlgoFilingView, RelativeLayout audioAlgoFilingLayout, TextView audioAlgoFilingView, RelativeLayout agreementLayout, RelativeLayout privacyLayout, RelativeLayout teenagerLayout, LinearLayout loginOutLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.appNameView = appNameView;
    this.versionNameView = versionNameView;
    this.accountCenterLayout = accountCenterLayout;
    this.filingLayout = filingLayout;
    this.filingView = filingView;
    this.textAlgoFilingLayout = textAlgoFilingLayout;
    this.textAlgoFilingView = textAlgoFilingView;
    this.imageAlgoFilingLayout = imageAlgoFilingLayout;
    this.imageAlgoFilingView = imageAlgoFilingView;
    this.audioAlgoFilingLayout = audioAlgoFilingLayout;
    this.audioAlgoFilingView = audioAlgoFilingView;
    this.agreementLayout = agreementLayout;
    this.privacyLayout = privacyLayout;
    this.teenagerLayout = teenagerLayout;
    this.loginOutLayout = loginOutLayout;
  }

  /**
   * The overloads without a component pass the default component to the deprecated ones.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the view is added to root. The binding is returned either way.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast expects that view to come from
   * activity_setting.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
