package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/** Shows and dismisses dialogs only while their activity is alive. */
public final class DialogUtil {
    private DialogUtil() {}

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static boolean alive(Dialog dialog) {
        Activity activity = activityOf(dialog.getContext());
        return activity == null || !ActivityStateChecker.isActivityInvalid(activity);
    }

    public static void show(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && alive(dialog)) {
            dialog.show();
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && alive(dialog)) {
            dialog.dismiss();
        }
    }
}
