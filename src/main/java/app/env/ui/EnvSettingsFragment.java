/*
 * Settings screen that lists per-project environments from CoreDataStore and offers ways to change
 * one project or all of them. Tapping a project row or the one-key button opens a single, reused
 * EnvSelectDialog with project and env arguments. When that dialog saves, the callback registered
 * here writes the choice into CoreDataStore and reloads the list. The dialog is cached in a field,
 * found again by tag if the field is empty, and dismissed before every re-add. onDestroy dismisses
 * it and unregisters the callback.
 */
package app.env.ui;

import args.ArgsBuilder;

import util.ActivityUtils;
import com.smart.scan.library.util.StatusBarUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseSettingsFragment;

import com.galdetix.env.CoreDataStore;
import com.galdetix.env.R;
import com.galdetix.env.framework.recyclerview.IItemClick;
import com.galdetix.env.repository.model.DTOEnv;

public class EnvSettingsFragment extends BaseSettingsFragment {

  /**
   * One tag is used both to add the dialog and to look up an existing copy.
   */
  public static final String TAG = "g";

  public EnvSettingsAdapter adapter;
  /**
   * The single dialog instance reused for every open. It is cleared in onDestroy.
   */
  public DialogFragment dialog;
  public RelativeLayout titleLayout;

  @Override
  public void initViews(View parentView) {
    super.initViews(parentView);
    if (parentView == null) {
      return;
    }

    titleLayout = parentView.findViewById(R.id.rl_env_setting_title);
    StatusBarUtils.adjustTitlePadding(titleLayout);
    RecyclerView recyclerView = parentView.findViewById(R.id.rv_env_container);
    recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
    adapter = new EnvSettingsAdapter(getLifecycleActivity());
    // The callback below reloads this same list from CoreDataStore after each save.
    adapter.setData(CoreDataStore.getInstance().getEnvList());
    recyclerView.setAdapter(adapter);
    bindClicks(parentView);
  }

  public final void bindClicks(View parentView) {
    if (adapter != null) {
      adapter.setItemClick(
          new IItemClick<DTOEnv>() {
            @Override
            public void onItemClick(DTOEnv itemData) {
              // Null means the activity is unavailable or this fragment is not alive, so nothing
              // opens.
              if (getOrCreateDialog() == null) {
                return;
              }
              // These keys equal EnvSelectDialog.ARG_PROJECT_NAME and ARG_ENV_NAME, which the
              // dialog reads in readArguments.
              ArgsBuilder argsBuilder =
                  ArgsBuilder.builder()
                      .put("project_name", itemData.projectName)
                      .put("env_name", itemData.env);
              // The same instance is reused, so its arguments are replaced on each open.
              dialog.setArguments(argsBuilder.build());
              commitDialog(dialog);
            }
          });
      // 监听数据变更
      CoreDataStore.setCallback(
          new CoreDataStore.Callback() {
            @Override
            public void dataChange(String projectName, String env) {
              // "one_key" is the project name sent by the one-key button, so its saves take this
              // branch and every other name takes the other.
              if (TextUtils.equals(projectName, "one_key")) {
                // 一键切换
                CoreDataStore.getInstance().setOneKeyEnv(env);
              } else {
                // 单个项目切换
                CoreDataStore.getInstance().setProjectEnv(projectName, env);
              }
              // The whole list is fetched again and fully redrawn rather than updating a single
              // row.
              adapter.setData(CoreDataStore.getInstance().getEnvList());
              adapter.notifyDataSetChanged();
            }
          });
    }
    if (parentView != null) {
      parentView
          .findViewById(R.id.tv_one_key)
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (getOrCreateDialog() == null) {
                    return;
                  }
                  // Opens the same dialog, this time loading the item list for the "online" env.
                  ArgsBuilder argsBuilder =
                      ArgsBuilder.builder()
                          .put("project_name", "one_key")
                          .put("env_name", "online");
                  dialog.setArguments(argsBuilder.build());
                  commitDialog(dialog);
                }
              });
      parentView
          .findViewById(R.id.tv_reboot)
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {}
              });
      parentView
          .findViewById(R.id.iv_env_setting_back)
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The back arrow finishes the host activity rather than popping a fragment.
                  if (getLifecycleActivity() != null) {
                    getLifecycleActivity().finish();
                  }
                }
              });
    }
  }

  public final DialogFragment getOrCreateDialog() {
    if (ActivityUtils.isUnavailable(getLifecycleActivity()) || !isAlive()) {
      return null;
    }
    if (dialog == null) {
      FragmentManager manager = getLifecycleActivity().getSupportFragmentManager();
      if (manager != null) {
        // If the field is empty, a dialog added earlier under TAG may still exist. Reusing it
        // avoids a second copy. The cast assumes the tagged fragment is a DialogFragment.
        dialog = (DialogFragment) manager.findFragmentByTag(TAG);
      }
    }
    if (dialog == null) {
      dialog = new EnvSelectDialog();
    }
    return dialog;
  }

  public final void commitDialog(DialogFragment dialog) {
    if (ActivityUtils.isUnavailable(getLifecycleActivity()) || dialog == null || !isAlive()) {
      return;
    }
    FragmentManager fragmentManager = getLifecycleActivity().getSupportFragmentManager();
    if (fragmentManager == null) {
      return;
    }
    try {
      // Dismissing comes before the add. Exceptions from either step are printed and swallowed, so
      // a failed open is silent.
      dismissDialog(dialog);
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(dialog, TAG);
      transaction.commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void dismissDialog(DialogFragment dialog) {
    try {
      // The isAdded check makes dismissing a dialog that was never shown or is already removed a
      // no-op.
      if (dialog != null && dialog.isAdded()) {
        dialog.dismissAllowingStateLoss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    dismissDialog(dialog);
    dialog = null;
    // Clears the callback, so a later save no longer reaches this fragment's adapter.
    CoreDataStore.setCallback(null);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.layout_env_settings_fragment;
  }
}
