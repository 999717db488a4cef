// Stand-in for the maker's runtime-permission SDK (com.galdetix.epermission.EPermission, not served by any
// registry), over the platform's permission state: it checks permissions, asks for them through the activity's
// result registry (Activity.requestPermissions), shows the app's dialog when a permission is refused (and the
// go-to-settings dialog when it is refused for good), and shows the privacy dialog. A request made from a context
// that is no activity cannot ask the user: it answers from the current state.
// Its PermissionListener is called as the app uses it: onPermissionDenied when every permission is granted,
// onPermissionResult(granted, denied) otherwise.
package com.galdetix.epermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyWarningDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsSettingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import login.model.ServerSource;
import permission.callback.PermissionListener;
import uiconfig.PrivacyUIConfig;

public final class EPermission {

    private static final String PREFS = "epermission";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final AtomicInteger sRequestCount = new AtomicInteger();
    private static Context sContext;

    private EPermission() {
    }

    /** This stand-in keeps no log, so there is nothing to switch. */
    public static void setDebug(boolean debug) {
    }

    /** This stand-in reports no statistics, so there is nothing to switch. */
    public static void setStatistic(boolean statistic) {
    }

    public static void init(Application application) {
        sContext = application;
    }

    /** The SDK's own store (privacy consent, the privacy dialog's switches). */
    public static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Permissions exempt from the strict (real-use) check: none is configured. */
    public static List<String> getStrictPermissionWhite() {
        return Collections.emptyList();
    }

    /** Splits the permissions into granted and not granted and hands both to the callback. */
    public static void checkPermission(Activity activity, IPermissionCheckCallback callback, String... permissions) {
        List<String> denied = notGranted(activity, Arrays.asList(permissions));
        List<String> granted = new ArrayList<>(Arrays.asList(permissions));
        granted.removeAll(denied);
        callback.onResult(granted.toArray(new String[0]), denied.toArray(new String[0]));
    }

    public static Runtime runtime(Context context, String[] permissions) {
        return new Runtime(context, permissions);
    }

    /** A request of plain permissions, answered to a PermissionListener. */
    public static final class Runtime {
        private final Context context;
        private final List<String> permissions;

        Runtime(Context context, String[] permissions) {
            this.context = context;
            this.permissions = Arrays.asList(permissions);
        }

        public void request(PermissionListener listener) {
            ComponentActivity activity = findActivity(context);
            if (activity == null) {
                answer(listener, notGranted(context, permissions));
            } else {
                ask(activity, permissions, denied -> answer(listener, denied));
            }
        }

        public void OooO00o(PermissionListener listener) {
            request(listener);
        }

        private void answer(PermissionListener listener, List<String> denied) {
            List<String> granted = new ArrayList<>(permissions);
            granted.removeAll(denied);
            if (denied.isEmpty()) {
                listener.onPermissionDenied(granted);
            } else {
                listener.onPermissionResult(granted, denied);
            }
        }
    }

    /** Told which permission groups were granted and which refused, and whether a refusal is for good. */
    public interface GroupCallback {
        void onResult(ServerSource[] granted, ServerSource[] denied, boolean neverAsk);
    }

    /**
     * Asks for the permissions of each group (ServerSource.getUrls()). When a group is refused and its handler
     * config carries a dialog, that dialog is shown: its positive button asks again, its negative one is the app's
     * to answer. When it is refused for good and the group carries a parser config, the go-to-settings dialog is
     * shown first. Every other outcome goes to the callback, with the groups themselves in the arrays.
     */
    public static void requestPermission(FragmentActivity activity, GroupCallback callback, ServerSource... groups) {
        List<String> permissions = new ArrayList<>();
        for (ServerSource group : groups) {
            if (group.getUrls() != null) {
                permissions.addAll(Arrays.asList(group.getUrls()));
            }
        }
        ask(activity, permissions, denied -> {
            List<ServerSource> grantedGroups = new ArrayList<>();
            List<ServerSource> deniedGroups = new ArrayList<>();
            boolean neverAsk = false;
            for (ServerSource group : groups) {
                boolean refused = false;
                for (String permission : group.getUrls() == null ? new String[0] : group.getUrls()) {
                    if (denied.contains(permission)) {
                        refused = true;
                        neverAsk |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    }
                }
                (refused ? deniedGroups : grantedGroups).add(group);
            }
            ServerSource[] grantedArray = grantedGroups.toArray(new ServerSource[0]);
            ServerSource[] deniedArray = deniedGroups.toArray(new ServerSource[0]);
            ServerSource first = deniedGroups.isEmpty() ? null : deniedGroups.get(0);
            if (first != null && !neverAsk && first.handler != null && first.handler.dialog != null) {
                showDialog(activity, first.handler.dialog, "PmsRetentionDialog", v -> requestPermission(activity, callback, groups), null);
            } else if (first != null && neverAsk && first.parser != null) {
                // The group's parser config gives the texts: its subtitle and content are what was refused for good.
                if (TextUtils.isEmpty(first.parser.foreverRejectTitle)) {
                    first.parser.foreverRejectTitle = first.parser.subtitle;
                }
                if (TextUtils.isEmpty(first.parser.foreverRejectContent)) {
                    first.parser.foreverRejectContent = first.parser.content;
                }
                PmsSettingDialog dialog = new PmsSettingDialog();
                dialog.setSettingConfig(first.parser);
                dialog.setDialogType(1);
                Runnable report = () -> callback.onResult(grantedArray, deniedArray, true);
                showDialog(activity, dialog, PmsSettingDialog.SETTING_DIALOG_TAG, v -> {
                    openSettings(activity);
                    report.run();
                }, v -> report.run());
            } else {
                callback.onResult(grantedArray, deniedArray, neverAsk);
            }
        });
    }

    /**
     * Shows the privacy dialog (the app's own one from privacyUIConfig.dialog, else the SDK's) unless the policy was
     * agreed before and forceShow is off. Agreeing is remembered and reported by onAgreeClick and
     * onPrivacyAndProtocolAgreed; refusing shows the warning dialog when one is configured, whose positive button
     * agrees and negative one reports onDisagreeClick.
     */
    public static void checkAndShowPrivacyDialogIfNeed(FragmentActivity activity, PrivacyConfig config, OnPrivacyCallback callback) {
        if (sContext == null) {
            sContext = activity.getApplicationContext();
        }
        if (!config.forceShow && prefs().getBoolean(KEY_PRIVACY_AGREED, false)) {
            callback.onPrivacyAndProtocolAgreed();
            return;
        }
        try {
            PrivacyUIConfig uiConfig = config.privacyUIConfig;
            AbstractPmsDialog dialog = uiConfig != null && uiConfig.dialog != null ? uiConfig.dialog : new PmsPrivacyDialog();
            if (dialog instanceof PmsPrivacyDialog) {
                ((PmsPrivacyDialog) dialog).setPrivacyConfig(config);
            }
            View.OnClickListener agree = v -> {
                prefs().edit().putBoolean(KEY_PRIVACY_AGREED, true).apply();
                callback.onAgreeClick();
                callback.onPrivacyAndProtocolAgreed();
            };
            dialog.setPrivacyCallback(callback);
            showDialog(activity, dialog, PmsPrivacyDialog.PRIVACY_DIALOG_TAG, agree, v -> {
                PrivacyUIConfig warningConfig = config.privacyWarningUIConfig;
                if (warningConfig == null) {
                    callback.onDisagreeClick();
                    return;
                }
                if (TextUtils.isEmpty(warningConfig.negativeText)) {
                    warningConfig.negativeText = warningConfig.disagreeText;
                }
                PmsPrivacyWarningDialog warning = new PmsPrivacyWarningDialog();
                warning.setUiConfig(warningConfig);
                warning.setPrivacyCallback(callback);
                showDialog(activity, warning, PmsPrivacyWarningDialog.WARNING_DIALOG_TAG, agree, w -> callback.onDisagreeClick());
            });
        } catch (RuntimeException e) {
            callback.onError();
        }
    }

    /** Shows an SDK dialog; the app's own listener on it, if any, hears the taps first. */
    private static void showDialog(FragmentActivity activity, base.BaseDialog dialog, String tag,
                                   View.OnClickListener positive, View.OnClickListener negative) {
        OnConfirmClickListener current = dialog.confirmClickListener;
        OnConfirmClickListener own = current instanceof Chained ? ((Chained) current).own : current;
        dialog.setOnConfirmClickListener(new Chained(own) {
            @Override
            public void onNegativeClick(View view) {
                if (own != null) {
                    own.onNegativeClick(view);
                }
                if (negative != null) {
                    negative.onClick(view);
                }
            }

            @Override
            public void onPositiveClick(View view) {
                if (own != null) {
                    own.onPositiveClick(view);
                }
                if (positive != null) {
                    positive.onClick(view);
                }
            }
        });
        dialog.show(activity, tag);
    }

    /** The SDK's listener on a dialog, after the app's own one. */
    private abstract static class Chained implements OnConfirmClickListener {
        final OnConfirmClickListener own;

        Chained(OnConfirmClickListener own) {
            this.own = own;
        }
    }

    private static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private interface DeniedCallback {
        void onDenied(List<String> denied);
    }

    /** Asks the user for the permissions not yet granted, then reports those still refused. */
    private static void ask(ComponentActivity activity, List<String> permissions, DeniedCallback callback) {
        List<String> missing = notGranted(activity, permissions);
        if (missing.isEmpty()) {
            callback.onDenied(missing);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("epermission_" + sRequestCount.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    callback.onDenied(notGranted(activity, permissions));
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    private static List<String> notGranted(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static ComponentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) {
                return (ComponentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
