package com.smart.scan.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lib.base.ui.widget.TitleBar;
import com.smart.scan.count.CountImageView;

/**
 * Binding for R.layout.activity_count_result: title bar, the captured content (count, unit, time
 * and the count image) and the bottom share area.
 */
public abstract class ActivityCountResultBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final CountImageView countView;

  @NonNull
  public final LayoutCountShareAreaBinding shareArea;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TitleBar toolbar;

  @NonNull
  public final TextView unitText;

  public ActivityCountResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentView, TextView countText, CountImageView countView,
      LayoutCountShareAreaBinding shareArea, TextView timeText, TitleBar toolbar, TextView unitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.countText = countText;
    this.countView = countView;
    this.shareArea = shareArea;
    this.timeText = timeText;
    this.toolbar = toolbar;
    this.unitText = unitText;
  }
}
