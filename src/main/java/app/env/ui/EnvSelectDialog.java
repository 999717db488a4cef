/*
 * Dialog that lists environment choices for one project. Its save button reports the current
 * environment to the callback held by CoreDataStore. readArguments loads the list from
 * EnvRepository by the env_name argument. setupViews then hands that list to an EnvItemAdapter and
 * wires the listeners, so readArguments must run first. Clicking a row moves the selection from
 * the adapter's last selected position to the clicked item, updating the visible holder and the
 * model, then stores the item's env in EnvRepository.
 */
package app.env.ui;

import repo.EnvRepository;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseDialogFragment;

import com.galdetix.env.CoreDataStore;
import com.galdetix.env.R;
import com.galdetix.env.framework.recyclerview.IItemClick;
import com.galdetix.env.framework.recyclerview.Selectable;
import com.galdetix.env.repository.model.DTOBaseModel;
import com.galdetix.env.repository.model.DTOEnvItem;

import java.util.List;

public class EnvSelectDialog extends BaseDialogFragment {

  public static final String ARG_PROJECT_NAME = "project_name";
  public static final String ARG_ENV_NAME = "env_name";

  public RecyclerView recyclerView;
  public EnvItemAdapter adapter;

  public List<DTOEnvItem> envItems;
  public String projectName;

  @Override
  public void readArguments(@NonNull Bundle arguments) {
    super.readArguments(arguments);
    projectName = arguments.getString(ARG_PROJECT_NAME);
    String envName = arguments.getString(ARG_ENV_NAME);
    // The selection logic shares this list with the adapter, so positions in it are adapter
    // positions.
    envItems = EnvRepository.getInstance().getEnvItems(envName);
  }

  @Override
  public void setupViews(View parentView) {
    super.setupViews(parentView);
    if (parentView == null) {
      return;
    }
    recyclerView = parentView.findViewById(R.id.rv_env_container_dialog);
    recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
    adapter = new EnvItemAdapter(getLifecycleActivity());
    adapter.setData(envItems);
    recyclerView.setAdapter(adapter);
    bindListeners(parentView);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.layout_env_dialog_fragment;
  }

  public final void updateItemSelection(int index, boolean selected) {
    // With three items, any index outside 0 to 2 is ignored. This includes -1, which indexOf
    // returns for an absent item.
    if (recyclerView == null || index < 0 || index > envItems.size() - 1) {
      return;
    }
    // Returns null for a row that is off screen. Then only the model flag changes, and the row
    // shows it when it is next bound.
    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
    if (holder instanceof Selectable) {
      ((Selectable) holder).setSelected(selected);
    }
    envItems.get(index).setSelected(selected);
  }

  public final void selectItem(DTOEnvItem item) {
    if (adapter == null) {
      return;
    }
    // The old selection is cleared before the new one is set. Clicking the already selected item
    // clears it and then sets it again, so it ends up selected.
    int lastSelectPosition = adapter.getSelectedPosition();
    updateItemSelection(lastSelectPosition, false);
    int targetPosition = envItems.indexOf(item);
    updateItemSelection(targetPosition, true);
    adapter.setSelectedPosition(targetPosition);
  }

  public final void bindListeners(View root) {
    if (root != null) {
      root.findViewById(R.id.btn_save)
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  String currentEnv = EnvRepository.getInstance().getCurrentEnv();
                  // Saving is refused while EnvRepository reports an empty current environment or
                  // the "#custom#" placeholder. A toast is shown and the dialog stays open.
                  if (TextUtils.isEmpty(currentEnv)
                      || TextUtils.equals(currentEnv, "#custom#")) {
                    Toast.makeText(getLifecycleActivity(), R.string.notice_save, Toast.LENGTH_SHORT)
                        .show();
                    return;
                  }
                  // If no callback is registered, the dialog simply closes without reporting
                  // anything.
                  if (CoreDataStore.getCallback() != null) {
                    CoreDataStore.getCallback().dataChange(projectName, currentEnv);
                  }
                  dismissAllowingStateLoss();
                }
              });
    }
    if (adapter != null) {
      adapter.setItemClick(
          new IItemClick<DTOEnvItem>() {
            @Override
            public void onItemClick(DTOEnvItem dtoEnvItem) {
              if (!DTOBaseModel.isValidate(dtoEnvItem)) {
                return;
              }
              selectItem(dtoEnvItem);
              // This runs after selectItem, so it overwrites the text that setSelected just saved
              // from the row's field. For an item whose env is "#custom#", the stored value stays
              // the placeholder until the field is edited.
              EnvRepository.getInstance().setCustomEnv(dtoEnvItem.env);
            }
          });
    }
  }
}
