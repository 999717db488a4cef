/*
 * Runs the home screen: a bottom tab bar and a paged content view whose pages are the fragments of
 * the tabs from TabFactory, with one shared tab list backing the bar, the pager adapter and the
 * lookups. onCreate injects the "key_cmd" extra, builds the views and tabs, then selects the tab
 * whose key equals cmd (the first tab otherwise) and may show a popup at most once per calendar
 * day. currentTab holds the selected tab's key; it is saved and restored across recreation and
 * read by getCurrentTab and back handling. New intents and lifecycle events go to a
 * MainLifecycleObserver built with this activity.
 */
package com.smart.scan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lib.base.actiivty.ImmersiveActivity;
import com.lib.service.data.WlbEvent;
import com.smart.scan.homepage.IMainView;
import com.smart.scan.homepage.MainLifecycleObserver;
import com.smart.scan.homepage.home.bean.BannersInfoEntity;
import com.smart.scan.widget.HomeBottomView;
import com.smart.scan.widget.HomeContentView;
import com.smart.scan.widget.ImageDialog;

import toast.ToastUtil;

import util.ActivityStateChecker;
import util.KeyValueStore;
import util.StatusBarUtil;

import user.UserManager;

import app.home.tab.TabItem;
import app.home.tab.TabFactory;

import app.home.cache.HomeInfoCache;

import home.sections.AdEntityHelper;

import app.tabs.TabList;

import app.bootstrap.AppContextHolder;

import imageloader.ImageLoader2;

import app.bootstrap.StartupHelper;

import router.ARouterHolder;

@Route(name = "主页", path = "/ar/activity/main")
public class MainActivity extends ImmersiveActivity implements IMainView {

    /**
     * KeyValueStore key holding the time of the last popup check, in epoch milliseconds.
     */
    public static final String popupShowTimeKey = "key_home_popup_show_time";
    public static final String currentCmdKey = "key_current_cmd";

    /**
     * Filled from the intent extra "key_cmd" by the generated injector when onCreate calls inject;
     * null when the extra is absent.
     */
    @Autowired(name = "key_cmd")
    public String cmd;

    /**
     * Key of the tab last selected by cmd or by a tap; empty or null means the first tab.
     */
    public String currentTab;

    public MainLifecycleObserver lifecycleObserver;

    //ui
    public HomeBottomView bottomTabView;
    public FrameLayout bottomTabContainer;
    public HomeContentView contentView;
    public ImageView floatingView;

    //data
    public final TabList<TabItem> tabs = new TabList<>();
    /**
     * Starts at 0, so the first back press is always more than two seconds after it and only shows
     * the toast.
     */
    public long lastBackPressTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate, and applyImmersive is then called explicitly once the
        // base setup has run.
        autoImmersive = false;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        StartupHelper.init();
        applyImmersive();
        StatusBarUtil.setDarkMode(this, false);
        // Injection must come before the cmd checks below, or cmd would still be null and
        // changeTab would fall back to the first tab.
        ARouterHolder.getInstance().inject(this);
        setContentView(R.layout.activity_main);

        // Views and tabs must exist before changeTab, which searches tabs and highlights through
        // bottomTabView.
        initViews();
        lifecycleObserver = new MainLifecycleObserver(this);
        getLifecycle().addObserver(lifecycleObserver);

        if (!TextUtils.isEmpty(cmd)) {
            currentTab = cmd;
        }

        changeTab(cmd);
        showPopupIfNeeded();
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the saved key replaces the one taken from cmd.
        currentTab = savedInstanceState.getString(currentCmdKey);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(currentCmdKey, currentTab);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (lifecycleObserver != null) {
            lifecycleObserver.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        TabItem tabItem = getCurrentTab();
        // While the current tab reports its fragment badge as shown, back is swallowed entirely.
        if (tabItem != null && tabItem.isFragmentBadgeShown()) {
            return;
        }
        // A second press within two seconds leaves the page
        long currentTime = System.currentTimeMillis();
        // Example: first press at 10,000 ms, second at 11,500 gives 1,500 < 2,000 and exits; a
        // second press at 12,000 gives exactly 2,000, so it only shows the toast again and
        // restarts the window.
        if (currentTime - lastBackPressTime >= 2000) {
            lastBackPressTime = currentTime;
            ToastUtil.show(R.string.press_one_more_time_to_exit);
        } else {
            // With a fresh config the app is sent to the home screen and this activity stays
            // alive; with a stale config the default back behaviour runs instead.
            if (!isConfigStale()) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                this.startActivity(intent);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void changeTab(String cmdUrl) {
        // Looks for the first tab whose key equals cmdUrl; without a match, and with a non-empty
        // list, tab 0 is selected. currentTab is not updated here.
        if (tabs == null) {
            return;
        }
        for (int index = 0; index < tabs.size(); index++) {
            TabItem item = tabs.getItem(index);
            if (item != null && TextUtils.equals(item.getTabKey(), cmdUrl)) {
                selectTab(item);
                bottomTabView.setSelectedItemView(index);
                return;
            }
        }
        if (bottomTabView != null && tabs.size() > 0) {
            selectTab(tabs.getItem(0));
            bottomTabView.setSelectedItemView(0);
        }
    }

    @Override
    public void hideFloatingView() {
        if (floatingView != null) {
            floatingView.setVisibility(View.GONE);
            //noinspection ConstantConditions
            floatingView.setOnClickListener(null);
        }
    }

    @Override
    public View showFloatingView(@NonNull String imgUrl) {
        if (floatingView != null) {
            // The same drawable serves as placeholder and as error image.
            ImageLoader2.loadImage(AppContextHolder.getContext(),
                    floatingView,
                    imgUrl,
                    R.drawable.home_subfeature_default,
                    R.drawable.home_subfeature_default,
                    false);
            floatingView.setVisibility(View.VISIBLE);
        }
        // The view is returned so the caller can attach its own click handling; it is null when
        // the layout had no such view.
        return floatingView;
    }

    @Override
    @NonNull
    public FragmentActivity optActivity() {
        return this;
    }

    @Nullable
    @Override
    public Intent optIntent() {
        return getIntent();
    }

    private void onTabClicked(String tag, View tabItemView, int position) {
        final TabItem tabItem = (TabItem) tabItemView.getTag();
        if (tabItem != null) {
            // The "feature" tab does not switch pages: it is handled as an action item, so the
            // selection and currentTab stay unchanged.
            if (TextUtils.equals(tabItem.getTabKey(), "feature")) {
                AdEntityHelper.handleActionItem(tabItem, MainActivity.this, tabItem.getTabKey());
            } else {
                if (selectTab(tabItem)) {
                    bottomTabView.setSelectedItemView(tabItem.getTabKey());
                    // Only updated after selectTab succeeds, so currentTab never names a tab whose
                    // page was not shown.
                    currentTab = tabItem.getTabKey();
                }
            }
            // The click event is sent for every tab, including "feature".
            UserManager.getInstance().sendEvent(
                    new WlbEvent
                            .Builder("click")
                            .position("tab")
                            .label(tabItem.getTabKey())
                            .build());
        }
    }

    public final boolean selectTab(TabItem tabItem) {
        // Returns false without side effects when the pager or item is missing, so callers skip
        // highlighting.
        if (contentView == null || tabItem == null) {
            return false;
        }
        // The pager is addressed by the tab's own index, which must match its position in tabs
        // because the adapter serves fragments by position; false turns off the page-change
        // animation.
        contentView.setCurrentItem(tabItem.getIndex(), false);
        UserManager.getInstance().sendEvent(
                new WlbEvent
                        .Builder("show")
                        .position("tab")
                        .label(tabItem.getTabKey())
                        .build());
        return true;
    }

    // Without a match the last inspected tab is returned
    public final TabItem getCurrentTab() {
        TabItem tabItem = null;
        if (TextUtils.isEmpty(currentTab)) {
            tabItem = tabs.getItem(0);
        } else {
            // With currentTab set but tabs empty, the loop never runs and null is returned.
            for (int index = 0; index < tabs.size(); index++) {
                tabItem = tabs.getItem(index);
                if (tabItem != null) {
                    if (TextUtils.equals(tabItem.getTabKey(), currentTab)) {
                        break;
                    }
                }
            }
        }
        return tabItem;
    }

    public void showPopupIfNeeded() {
        BannersInfoEntity popupBean = HomeInfoCache.getHomeInfo().getPopup();
        if (popupBean == null || TextUtils.isEmpty(popupBean.getImage())) {
            return;
        }
        long popupShowTime = KeyValueStore.getLong(popupShowTimeKey, 0L);
        // The current time is stored before the check and whenever popup data with an image
        // exists, so a popup is shown only on the first such check each calendar day.
        KeyValueStore.putLong(popupShowTimeKey, System.currentTimeMillis());
        // Example: a stored time of 0 (never checked) is not today, so the popup shows; a check
        // earlier today stores a time that is today, so a later launch skips it.
        if (!DateUtils.isToday(popupShowTime)) {
            showPopup(popupBean);
        }
    }

    public final void showPopup(BannersInfoEntity popupBean) {

        ImageDialog dialog = new ImageDialog(this);
        if (popupBean != null) {
            dialog.setNewImageUrl(popupBean.getImage());
        }

        // Tapping the image runs the popup's action; tapping close only logs an event, and the
        // dialog dismissal there is left to ImageDialog.
        dialog.setCenterClickListener(() -> {
            onPopupInvite(popupBean, dialog);
        });

        dialog.setCloseClickListener(() -> onPopupClosed()
        );

        dialog.show();
        UserManager.getInstance().sendEvent(
                new WlbEvent.Builder("show")
                        .position("window")
                        .label("quit")
                        .build()
        );
    }

    private void onPopupInvite(BannersInfoEntity popupBean, ImageDialog dialog) {
        // With a null bean the dialog stays open and nothing is logged.
        if (popupBean != null) {
            AdEntityHelper.handleClickWithEvent(popupBean, this, null);
            dialog.dismiss();
            UserManager.getInstance().sendEvent(
                    new WlbEvent.Builder("click")
                            .position("invite")
                            .label("quit")
                            .build()
            );
        }
    }

    public static void onPopupClosed() {
        UserManager.getInstance().sendEvent(
                new WlbEvent.Builder("click")
                        .position("window")
                        .label("close")
                        .build()
        );
    }

    // True when the remote config was fetched an hour or more ago
    public final boolean isConfigStale() {
        long fetchTime = KeyValueStore.getLong("key_fetch_remote_config_time", 0L);
        long value = System.currentTimeMillis() - fetchTime;
        // Math.abs measures distance from now, so a stored time in the future counts the same as a
        // past one. Example: fetched 30 minutes ago gives 1,800,000 ms < 3,600,000, not stale; a
        // never-fetched 0 gives a huge gap, stale.
        return !(Math.abs(value) < 60 * 60 * 1000);
    }

    public final void initViews() {
        bottomTabView = findViewById(R.id.tab_layout);
        bottomTabContainer = findViewById(R.id.fl_bottom_tab);
        contentView = findViewById(R.id.content_main);
        // Keeps up to three pages on each side of the current one alive instead of rebuilding them
        // on each switch.
        contentView.setOffscreenPageLimit(3);
        floatingView = findViewById(R.id.iv_floating);
        // Tabs must be filled before the adapter is set, because its count and fragments are read
        // from tabs.
        setupTabs();
        initAdapter();
    }

    public final void setupTabs() {
        // Appends to tabs without clearing it, so a second call would duplicate every tab.
        for (TabItem item : TabFactory.getInstance().getTabs()) {
            this.tabs.add(item);
        }
        bottomTabView.setItems(tabs);
        bottomTabView.setOnItemClickListener((tag, tabItemView, position) ->
                onTabClicked(tag, tabItemView, position)
        );
    }

    public final void initAdapter() {
        contentView.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return tabs.getFragment(position);
            }
        });
    }

    public void hideTabs() {
        // Skipped when ActivityStateChecker reports the activity invalid, so late callers do not
        // touch views of a finished screen.
        if (ActivityStateChecker.isInvalid(this)) {
            return;
        }
        if (bottomTabView != null) {
            bottomTabView.setVisibility(View.GONE);
        }
        if (bottomTabContainer != null) {
            bottomTabContainer.setVisibility(View.GONE);
        }
    }

    public void showTabs() {
        if (ActivityStateChecker.isInvalid(this)) {
            return;
        }
        // Bar and container are toggled together so the container's area does not stay visible on
        // its own.
        if (bottomTabView != null) {
            bottomTabView.setVisibility(View.VISIBLE);
        }
        if (bottomTabContainer != null) {
            bottomTabContainer.setVisibility(View.VISIBLE);
        }
    }

    /** The React Native group-buy page ("Group", opened without a source) came back to the front over this screen. */
    public void onGroupResume() {
    }

}
