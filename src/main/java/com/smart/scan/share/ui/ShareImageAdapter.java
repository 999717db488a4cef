package com.smart.scan.share.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.scan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader;

/**
 * The share dialog's row of images: a tap toggles an image, the first one starts selected, and every change
 * reports the selected count and paths (in list order) to the listener.
 */
public class ShareImageAdapter extends RecyclerView.Adapter<ShareImageAdapter.ImageHolder> {

  public interface OnSelectionChangedListener {
    void onSelectionChanged(int count, List<String> selections);
  }

  private final Context context;
  private final List<String> images = new ArrayList<>();
  private final List<Boolean> selected = new ArrayList<>();
  private final OnSelectionChangedListener listener;

  public ShareImageAdapter(Context context, List<String> list, OnSelectionChangedListener listener) {
    this.context = context;
    this.listener = listener;
    if (list != null) {
      for (String path : list) {
        images.add(path);
        selected.add(selected.isEmpty());
      }
    }
    notifySelection();
  }

  public List<String> getSelectedImages() {
    List<String> result = new ArrayList<>();
    for (int i = 0; i < images.size(); i++) {
      if (selected.get(i)) {
        result.add(images.get(i));
      }
    }
    return result;
  }

  public boolean hasSelectedImages() {
    return selected.contains(true);
  }

  public void selectAll() {
    setAll(true);
  }

  public void unselectAll() {
    setAll(false);
  }

  private void setAll(boolean value) {
    for (int i = 0; i < selected.size(); i++) {
      selected.set(i, value);
    }
    notifyDataSetChanged();
    notifySelection();
  }

  private void notifySelection() {
    if (listener != null) {
      List<String> selections = getSelectedImages();
      listener.onSelectionChanged(selections.size(), selections);
    }
  }

  @NonNull
  @Override
  public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_share_image, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
    ImageLoader.loadFileInto(context, holder.ivImage, new File(images.get(position)), R.drawable.file_im_image,
        false);
    holder.cbSelect.setChecked(selected.get(position));
    holder.itemView.setOnClickListener(v -> {
      int pos = holder.getAdapterPosition();
      selected.set(pos, !selected.get(pos));
      notifyItemChanged(pos);
      notifySelection();
    });
  }

  @Override
  public int getItemCount() {
    return images.size();
  }

  static class ImageHolder extends RecyclerView.ViewHolder {
    final ImageView ivImage;
    final CheckBox cbSelect;

    ImageHolder(@NonNull View itemView) {
      super(itemView);
      ivImage = itemView.findViewById(R.id.iv_share_image);
      cbSelect = itemView.findViewById(R.id.cb_share_select);
    }
  }
}
