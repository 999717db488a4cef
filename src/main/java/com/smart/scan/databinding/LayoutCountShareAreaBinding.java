package com.smart.scan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.smart.scan.R;

/**
 * Binding for R.layout.layout_count_share_area, the count result's bottom bar: the button that
 * opens the camera again and the share button.
 */
public abstract class LayoutCountShareAreaBinding extends ViewDataBinding {
  @NonNull
  public final TextView reportButton;

  @NonNull
  public final TextView shareButton;

  public LayoutCountShareAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView reportButton, TextView shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reportButton = reportButton;
    this.shareButton = shareButton;
  }

  public static LayoutCountShareAreaBinding bind(@NonNull View view) {
    return (LayoutCountShareAreaBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_count_share_area);
  }
}
