package com.smart.scan.share.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.scan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The share dialog's list of file formats, keyed by ShareDialogHelper.KEY_* (spelt out here so that this adapter
 * builds on its own); exactly one is selected, the image format first when there is one.
 */
public class ShareFormatAdapter extends RecyclerView.Adapter<ShareFormatAdapter.FormatHolder> {

  private final Context context;
  private final List<String> formats;
  private int selectedPosition;

  public ShareFormatAdapter(Context context, Set<String> keys) {
    this.context = context;
    this.formats = new ArrayList<>(keys);
    this.selectedPosition = Math.max(formats.indexOf("key_img"), 0);
  }

  public String getSelectedFormat() {
    return selectedPosition < formats.size() ? formats.get(selectedPosition) : null;
  }

  @NonNull
  @Override
  public FormatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new FormatHolder(LayoutInflater.from(context).inflate(R.layout.item_share_format, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull FormatHolder holder, int position) {
    holder.rbFormat.setText(formatName(formats.get(position)));
    holder.rbFormat.setChecked(position == selectedPosition);
    holder.itemView.setOnClickListener(v -> {
      selectedPosition = holder.getAdapterPosition();
      notifyDataSetChanged();
    });
  }

  @Override
  public int getItemCount() {
    return formats.size();
  }

  private static String formatName(String key) {
    switch (key) {
      case "key_img":
        return "图片";
      case "key_pdf":
        return "PDF";
      case "key_word":
        return "Word";
      case "key_ppt":
        return "PPT";
      case "key_excel":
        return "Excel";
      case "key_txt":
        return "TXT";
      default:
        return key;
    }
  }

  static class FormatHolder extends RecyclerView.ViewHolder {
    final RadioButton rbFormat;

    FormatHolder(@NonNull View itemView) {
      super(itemView);
      rbFormat = itemView.findViewById(R.id.rb_share_format);
    }
  }
}
