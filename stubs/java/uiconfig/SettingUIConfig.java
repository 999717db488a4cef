// Stand-in for the maker's permission SDK's permission-dialog settings (uiconfig.SettingUIConfig, not served by any
// registry): texts and colours of the dialog shown when a permission is refused (its dialog and image) and of the
// go-to-settings dialog shown when it is refused for good.
package uiconfig;

import android.graphics.drawable.Drawable;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

public class SettingUIConfig {
    public String title;
    public String subtitle;
    public String content;
    public String foreverRejectTitle;
    public String foreverRejectContent;
    public String positiveText;
    public String negativeText;
    public Drawable backgroundImage;
    /** The dialog shown when the permission is refused. */
    public AbstractPmsDialog dialog;
    public int positiveTextColor;
    public int negativeTextColor;
    public int positiveBgRes;
    public int negativeBgRes;
    public int positiveBgColor;
    public int negativeBgColor;
    public int positiveBgFlag;
    public int negativeBgFlag;

    /** The dialog's image under the name the Kotlin callers use: the same drawable as backgroundImage. */
    public Drawable getIcon() {
        return backgroundImage;
    }

    public void setIcon(Drawable icon) {
        backgroundImage = icon;
    }
}
