/*
 * Binds one environment row made of a title, a checkbox and an editable text field. A TextWatcher
 * attached in bindViews pushes every change to the field into EnvRepository as the custom
 * environment, but only while this row's item is selected. setSelected syncs the checkbox and
 * enables the field only for the selected row. When selecting, it also saves the field's current
 * text at once.
 */
package app.env.ui;

import repo.EnvRepository;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.base.recycler.ItemViewHolder;

import com.galdetix.env.R;
import com.galdetix.env.repository.model.DTOBaseModel;
import com.galdetix.env.repository.model.DTOEnvItem;

public class EnvItemViewHolder extends ItemViewHolder<DTOEnvItem> {

  /**
   * Holds the last item that passed validation in bindItem. saveCustomEnv uses it to decide
   * whether edits are saved.
   */
  public DTOEnvItem item;
  public TextView titleView;
  public EditText customEdit;
  public CheckBox checkBox;

  public EnvItemViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void bindViews() {
    titleView = (TextView) findView(R.id.tv_select_title);
    customEdit = (EditText) findView(R.id.edt_custom);
    checkBox = (CheckBox) findView(R.id.cb_select);
    addTextWatcher();
  }

  @Override
  public void bindItemView(View itemView, DTOEnvItem item) {}

  @Override
  public void bindItem(DTOEnvItem item) {
    // An invalid item leaves the views and the stored item as they were from the previous bind.
    if (DTOBaseModel.isValidate(item)) {
      this.item = item;
      titleView.setText(item.envName);
      checkBox.setChecked(item.selected);
      // An env equal to the "#custom#" placeholder is not written into the field, so the field
      // keeps whatever text it already had.
      if (!TextUtils.equals(item.env, "#custom#")) {
        customEdit.setText(item.env);
        if (!TextUtils.isEmpty(item.env)) {
          // Moves the cursor to the end of the restored text.
          customEdit.setSelection(item.env.length());
        }
      }
    }
  }

  public final void saveCustomEnv(Editable editable) {
    // Only the selected row's edits reach the repository, so typing in other rows cannot overwrite
    // the value. Because setText in bindItem also fires the watcher, binding a selected item saves
    // its env again.
    if (editable != null && isSelected(item)) {
      EnvRepository.getInstance().setCustomEnv(editable.toString());
    }
  }

  public final void addTextWatcher() {
    if (customEdit != null) {
      customEdit.addTextChangedListener(
          new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
              // Also fires for programmatic setText calls, not just user typing.
              saveCustomEnv(s);
            }
          });
    }
  }

  @Override
  public boolean isSelected(DTOEnvItem item) {
    // Reads the item's own flag, not the checkbox state.
    return DTOBaseModel.isValidate(item) && item.selected;
  }

  @Override
  public void setSelected(boolean selected) {
    if (checkBox != null) {
      checkBox.setChecked(selected);
    }
    customEdit.setEnabled(selected);
    if (customEdit != null && selected) {
      saveCustomEnv(customEdit.getText());
    }
  }
}
