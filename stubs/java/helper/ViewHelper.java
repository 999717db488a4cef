// Stand-in for the maker's permission SDK's view helper (helper.ViewHelper, not served by any registry): dp
// conversion and the rounded button backgrounds of its dialogs.
package helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public final class ViewHelper {

    private ViewHelper() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setBackgroundRes(TextView view, int resId) {
        view.setBackgroundResource(resId);
    }

    /**
     * A rounded button background in the given colour; flag is the corner radius in dp (22 when 0). A negative
     * (secondary) button gets a grey outline so that a white one still shows.
     */
    public static Drawable createBackground(Context context, int color, int flag, boolean negative) {
        if (context == null) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp2px(context, flag > 0 ? flag : 22));
        if (negative) {
            drawable.setStroke(dp2px(context, 1f), 0xFFCCCCCC);
        }
        return drawable;
    }
}
