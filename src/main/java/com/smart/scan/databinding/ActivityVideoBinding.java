package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.smart.scan.R;

/** Binding for R.layout.activity_video. */
public abstract class ActivityVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout videoRoot;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTimeText;

  public ActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout videoRoot, LinearLayout topBar, ImageView backButton, FrameLayout videoContainer, ImageView coverImage, LinearLayout controlsLayout, ImageView playButton, TextView currentTimeText, SeekBar seekBar, TextView totalTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoRoot = videoRoot;
    this.topBar = topBar;
    this.backButton = backButton;
    this.videoContainer = videoContainer;
    this.coverImage = coverImage;
    this.controlsLayout = controlsLayout;
    this.playButton = playButton;
    this.currentTimeText = currentTimeText;
    this.seekBar = seekBar;
    this.totalTimeText = totalTimeText;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
