// Stand-in for the maker's permission SDK's privacy-dialog settings (uiconfig.PrivacyUIConfig, not served by any
// registry): the texts, colours, links and permission items that the app hands to the privacy dialogs.
package uiconfig;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

import java.util.List;

import login.model.AppEntry;
import login.model.AppItem;

public class PrivacyUIConfig {
    public String title;
    public String text;
    public String replaceHolder;
    public String privacyPolicyText;
    public String userAgreementText;
    public String teenagerText;
    public String privacySummaryText;
    public String supplementText;
    public String agreeText;
    public String disagreeText;
    public String positiveText;
    public String negativeText;
    public String privacyUrl;
    public String agreementUrl;
    /** The dialog to show instead of the SDK's own one. */
    public AbstractPmsDialog dialog;
    public boolean dismissOnBack;
    public boolean showNegative;
    public List<AppItem> permissionItems;
    public List<AppEntry> functions;
    public int topMargin;
    public int bottomMargin;
    public int themeColor;
    public int positiveTextColor;
    public int negativeTextColor;
    public int positiveBgRes;
    public int negativeBgRes;
    public int positiveBgColor;
    public int negativeBgColor;
    public int positiveBgFlag;
    public int negativeBgFlag;
}
