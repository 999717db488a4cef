package com.smart.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.scan.R;

/** Binding for R.layout.dialog_share. */
public abstract class DialogShareBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final RecyclerView rvShareImages;

  @NonNull
  public final RecyclerView rvShareFormats;

  @NonNull
  public final TextView btnShareFriend;

  @NonNull
  public final TextView btnShareMoments;

  @NonNull
  public final TextView btnSaveShare;

  @NonNull
  public final TextView btnSaveAlbum;

  public DialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSelectedCount, TextView tvSelectAll, RecyclerView rvShareImages, RecyclerView rvShareFormats,
      TextView btnShareFriend, TextView btnShareMoments, TextView btnSaveShare, TextView btnSaveAlbum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSelectedCount = tvSelectedCount;
    this.tvSelectAll = tvSelectAll;
    this.rvShareImages = rvShareImages;
    this.rvShareFormats = rvShareFormats;
    this.btnShareFriend = btnShareFriend;
    this.btnShareMoments = btnShareMoments;
    this.btnSaveShare = btnSaveShare;
    this.btnSaveAlbum = btnSaveAlbum;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogShareBinding>inflateInternal(inflater, R.layout.dialog_share, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
