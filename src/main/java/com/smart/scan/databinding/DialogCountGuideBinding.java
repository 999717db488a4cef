package com.smart.scan.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.dialog_count_guide: the "don't show again" checkbox, its label and the
 * confirm button.
 */
public abstract class DialogCountGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView tvCheckbox;

  public DialogCountGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, ImageView checkbox, TextView tvCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.checkbox = checkbox;
    this.tvCheckbox = tvCheckbox;
  }
}
