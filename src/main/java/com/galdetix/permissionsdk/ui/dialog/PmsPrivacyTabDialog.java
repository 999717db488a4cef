/*
 * Shows a privacy consent dialog whose tabs sit over a ViewPager. The first two pages are WebViews
 * that load the privacy and agreement URLs from PrivacyUIConfig. A third page lists function
 * entries with checkboxes, but only when the config has any entries. setConfig must run before the
 * view is created, because onViewCreated loads the tab indicators and then calls bindContent,
 * which styles the buttons, installs PrivacyPagerAdapter and styles the first tab. Tab taps move
 * the pager through onClick, and page changes restyle the tabs through selectTab and
 * updateTabStyles, so both kinds of input end in the same styling code. Checkbox states are read
 * from and written to PrivacyCheckStore under a key built from each entry's title.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.bean.PrivacyConfig;

import base.BaseDialog;

import helper.PrivacyKeyHelper;
import helper.ViewHelper;
import helper.PrivacyCheckStore;

import login.model.AppEntry;

import uiconfig.PrivacyUIConfig;

public class PmsPrivacyTabDialog extends BaseDialog implements View.OnClickListener {

    /**
     * 标记当前签署隐私弹框tag
     */
    public static final String TAB_DIALOG_TAG = "PmsPrivacyTabDialog";

    /**
     * Text color for unselected tabs. The selected tab uses uiConfig.themeColor instead when it is set.
     */
    public static final int NORMAL_TEXT_COLOR = 0xFF666666;

    /**
     * Page indices are 0 for privacy, 1 for agreement and 2 for functions, and the same indices
     * drive updateTabStyles and onClick.
     */
    public ViewPager viewPager;
    public TextView positiveButton, negativeButton;
    public TextView privacyTab;
    public TextView agreementTab;
    public TextView functionTab;

    // 头部Indicator
    public Drawable selectedIndicator;
    public Drawable unselectedIndicator;

    /**
     * Stays null until setConfig supplies a config; while it is null, bindContent and
     * updateTabStyles return at once and every view keeps its layout defaults.
     */
    public PrivacyUIConfig uiConfig;


    @Override
    public View getNegativeView() {
        return negativeButton;
    }

    @Override
    public View getPositiveView() {
        return positiveButton;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pms_dialog_privacy_tab_style;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewPager);

        positiveButton = view.findViewById(R.id.pms_positive_btn);
        negativeButton = view.findViewById(R.id.pms_negative_btn);

        privacyTab = view.findViewById(R.id.privacyTab);
        agreementTab = view.findViewById(R.id.agreenmentTab);
        functionTab = view.findViewById(R.id.functionTab);

        // Both indicators must be loaded before bindContent runs, because bindContent calls
        // updateTabStyles(0), which sets them as the tabs' bottom drawables. Only the selected
        // indicator is tinted, and only when themeColor is nonzero and the drawable is a
        // GradientDrawable.
        selectedIndicator = getResources().getDrawable(R.drawable.pms_privacy_tab_indicator);
        unselectedIndicator = getResources().getDrawable(R.drawable.pms_privacy_tab_indicator_trans);
        if (uiConfig != null && uiConfig.themeColor != 0 && selectedIndicator instanceof GradientDrawable) {
            ((GradientDrawable) selectedIndicator).setColor(uiConfig.themeColor);
        }

        bindContent();
    }

    /**
     * Static entry point used by the page change listener; it forwards to updateTabStyles.
     */
    public static void selectTab(PmsPrivacyTabDialog dialog, int index) {
        dialog.updateTabStyles(index);
    }

    /**
     * Gives the tab at index the selected text color and indicator, and gives the other two
     * NORMAL_TEXT_COLOR with the transparent indicator. Any index other than 0, 1 or 2 changes
     * nothing. Example: index 1 with themeColor 0 leaves all three texts at NORMAL_TEXT_COLOR, so
     * only the indicator marks the agreement tab.
     */
    public final void updateTabStyles(int index) {
        if (uiConfig == null) {
            return;
        }
        switch (index) {
            case 0:
                privacyTab.setTextColor(selectedTextColor());
                privacyTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, selectedIndicator);
                agreementTab.setTextColor(NORMAL_TEXT_COLOR);
                agreementTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, unselectedIndicator);
                functionTab.setTextColor(NORMAL_TEXT_COLOR);
                functionTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, unselectedIndicator);
                break;
            case 1:
                privacyTab.setTextColor(NORMAL_TEXT_COLOR);
                privacyTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, unselectedIndicator);
                agreementTab.setTextColor(selectedTextColor());
                agreementTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, selectedIndicator);
                functionTab.setTextColor(NORMAL_TEXT_COLOR);
                functionTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, unselectedIndicator);
                break;
            case 2:
                privacyTab.setTextColor(NORMAL_TEXT_COLOR);
                privacyTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, unselectedIndicator);
                agreementTab.setTextColor(NORMAL_TEXT_COLOR);
                agreementTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, unselectedIndicator);
                functionTab.setTextColor(selectedTextColor());
                functionTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, selectedIndicator);
                break;
        }
    }

    /**
     * Dereferences uiConfig without a check; updateTabStyles, its only caller, returns early when
     * uiConfig is null.
     */
    private int selectedTextColor() {
        return uiConfig.themeColor != 0 ? uiConfig.themeColor : NORMAL_TEXT_COLOR;
    }

    /**
     * A null config leaves the current uiConfig unchanged. Call this before the view is created,
     * since uiConfig is read only through onViewCreated.
     */
    public void setConfig(PrivacyConfig config) {
        if (config != null) {
            uiConfig = config.privacyUIConfig;
        }
    }

    public final void bindContent() {
        if (uiConfig == null) {
            return;
        }

        // An empty text or a zero color means the value is not set, and the layout's own value
        // stays.
        if (!TextUtils.isEmpty(uiConfig.positiveText)) {
            positiveButton.setText(uiConfig.positiveText);
        }
        if (uiConfig.positiveTextColor != 0) {
            positiveButton.setTextColor(uiConfig.positiveTextColor);
        }

        // A background resource takes precedence over a color. Without a resource, a zero color is
        // replaced by a default and written back into uiConfig, so the shared config keeps that
        // default afterwards.
        if (uiConfig.positiveBgRes != 0) {
            ViewHelper.setBackgroundRes(positiveButton, uiConfig.positiveBgRes);
        } else {
            if (uiConfig.positiveBgColor == 0) {
                uiConfig.positiveBgColor = Color.parseColor("#FF3097FD");
            }
            Drawable bgDrawable = ViewHelper.createBackground(getContext(), uiConfig.positiveBgColor,
                    uiConfig.positiveBgFlag, false);
            if (bgDrawable != null) {
                positiveButton.setBackgroundDrawable(bgDrawable);
            }
        }

        // When showNegative is false the negative button's visibility is not touched, so it keeps
        // whatever the layout declares.
        if (uiConfig.showNegative) {
            negativeButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(uiConfig.negativeText)) {
                negativeButton.setText(uiConfig.negativeText);
            }
            if (uiConfig.negativeTextColor != 0) {
                negativeButton.setTextColor(uiConfig.negativeTextColor);
            }
            if (uiConfig.negativeBgRes != 0) {
                ViewHelper.setBackgroundRes(negativeButton, uiConfig.negativeBgRes);
            } else {
                if (uiConfig.negativeBgColor == 0) {
                    uiConfig.negativeBgColor = Color.parseColor("#FFFFFFFF");
                }
                Drawable bgDrawable = ViewHelper.createBackground(getContext(), uiConfig.negativeBgColor,
                        uiConfig.negativeBgFlag, true);
                if (bgDrawable != null) {
                    negativeButton.setBackgroundDrawable(bgDrawable);
                }
            }
        }

        // The function tab is shown only when the config lists at least one entry, which matches
        // getCount adding the third page.
        if (hasFunctionItems(uiConfig)) {
            functionTab.setVisibility(View.VISIBLE);
        } else {
            functionTab.setVisibility(View.GONE);
        }

        viewPager.setAdapter(new PrivacyPagerAdapter(uiConfig));
        // Page changes from swipes and from tab taps both arrive here, so the tab styling follows
        // the pager either way.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(PmsPrivacyTabDialog.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Styles the starting page's tab directly instead of waiting for a page change.
        updateTabStyles(0);

        privacyTab.setOnClickListener(this);
        agreementTab.setOnClickListener(this);
        functionTab.setOnClickListener(this);
    }

    /**
     * Smooth-scrolls the pager to the tapped tab's page, after which the page listener restyles
     * the tabs. The functionTab case only occurs while that tab is visible, which is exactly when
     * the pager has a third page.
     */
    @Override
    public void onClick(View v) {
        if (v == privacyTab) {
            viewPager.setCurrentItem(0, true);
        } else if (v == agreementTab) {
            viewPager.setCurrentItem(1, true);
        } else if (v == functionTab) {
            viewPager.setCurrentItem(2, true);
        }
    }

    /**
     * Builds pages on demand: positions 0 and 1 are new WebViews and position 2 is the function
     * list. The page view itself serves as the key object, so isViewFromObject compares identity
     * and destroyItem removes that view.
     */
    public static class PrivacyPagerAdapter extends PagerAdapter {
        public PrivacyUIConfig privacyConfig;

        public PrivacyPagerAdapter(PrivacyUIConfig config) {
            this.privacyConfig = config;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = null;
            switch (position) {
                case 0:
                    // 隐私权限页面
                    page = createWebPage(container.getContext());
                    // Without a config the WebView is added to the pager without loading anything.
                    if (page != null && privacyConfig != null) {
                        ((WebView) page).loadUrl(privacyConfig.privacyUrl);
                    }
                    break;
                case 1:
                    // 使用协议页面
                    page = createWebPage(container.getContext());
                    if (page != null && privacyConfig != null) {
                        ((WebView) page).loadUrl(privacyConfig.agreementUrl);
                    }
                    break;
                case 2:
                    // 功能描述页面
                    page = createFunctionPage(container.getContext());
                    break;
            }

            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Two pages when there are no function entries, three otherwise. A list holding only
            // null or untitled entries still counts, which gives a third page with no items.
            return hasVisibleFunctions(privacyConfig) ? 3 : 2;
        }

        /**
         * Returns null when there is no context. Zoom and scroll bars are turned off before the
         * client is attached.
         */
        public final WebView createWebPage(Context context) {
            if (context == null) {
                return null;
            }
            WebView webView = new WebView(context);
            webView.getSettings().setSupportZoom(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Abort loading when the certificate is not valid
                    handler.cancel();
                }
            });
            return webView;
        }

        public final View createFunctionPage(Context context) {
            if (context == null) {
                return null;
            }

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Pads 25dp on the left, top and right with none at the bottom; with no entries, this
            // padded empty layout is the whole page.
            int padding = ViewHelper.dp2px(context, 25f);
            layout.setPadding(padding, padding, padding, 0);

            // Stays false until the first shown item, whose divider is then hidden so no line sits
            // above the list; later items keep their dividers.
            boolean firstItem = false;

            if (privacyConfig == null || privacyConfig.functions == null || privacyConfig.functions.size() <= 0) {
                return layout;
            }
            for (AppEntry appEntry : privacyConfig.functions) {
                // Entries without a title are skipped, because the title is the source of the
                // checkbox store key.
                if (appEntry == null || TextUtils.isEmpty(appEntry.title)) {
                    continue;
                }

                LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_pms_function_description_tab, null);
                View mainLayout = item.findViewById(R.id.mainLayout);
                ImageView functionImage = item.findViewById(R.id.functionImage);
                TextView functionName = item.findViewById(R.id.functionName);
                TextView functionDes = item.findViewById(R.id.functionDes);
                CheckBox functionSwitch = item.findViewById(R.id.functionSwitch);
                View divider = item.findViewById(R.id.pms_per_divider);

                // The subtitle fills the name row and packageName fills the description row; empty
                // values leave the inflated layout's text.
                if (!TextUtils.isEmpty(appEntry.subtitle)) {
                    functionName.setText(appEntry.subtitle);
                }

                if (!TextUtils.isEmpty(appEntry.packageName)) {
                    functionDes.setText(appEntry.packageName);
                }

                if (appEntry.icon != null) {
                    functionImage.setImageDrawable(appEntry.icon);
                }

                if (!firstItem) {
                    divider.setVisibility(View.GONE);
                    firstItem = true;
                }

                // A new drawable is loaded for each item and given a 1dp stroke in themeColor;
                // with themeColor 0, mainLayout keeps its layout background.
                Drawable bgDrawable = context.getResources().getDrawable(R.drawable.pms_function_item_bg);
                if (privacyConfig.themeColor != 0 && bgDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) bgDrawable).setStroke(ViewHelper.dp2px(context, 1f), privacyConfig.themeColor);
                    mainLayout.setBackground(bgDrawable);
                }

                // Reads the stored state for this title's key, passing appEntry.selected along,
                // and stores the result back at once, so the store holds a value for every shown
                // item even if the user never toggles it. Later toggles overwrite that value.
                final String key = PrivacyKeyHelper.buildKey(appEntry.title);
                final boolean checked = PrivacyCheckStore.getChecked(key, appEntry.selected);
                PrivacyCheckStore.putChecked(key, checked);
                functionSwitch.setChecked(checked);
                functionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        PrivacyCheckStore.putChecked(key, isChecked);
                    }
                });

                layout.addView(item);
            }
            return layout;
        }
    }

    /**
     * Applies the same test as hasFunctionItems; the adapter uses this name for its page count.
     */
    public static boolean hasVisibleFunctions(PrivacyUIConfig config) {
        return hasFunctionItems(config);
    }

    /**
     * True only for a non-null config with a non-null, non-empty functions list; the entries
     * themselves are not inspected.
     */
    public static boolean hasFunctionItems(PrivacyUIConfig config) {
        return config != null && config.functions != null && config.functions.size() > 0;
    }
}
