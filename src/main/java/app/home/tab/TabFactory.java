/*
 * Builds the bottom navigation tab list. getTabs uses tabs mapped from the cached home info when
 * that mapping yields at least one item. Otherwise it falls back to a local list that follows the
 * key order from PlatformFeatures.getBottomTabs, where createTab turns each key into a configured
 * TabItem.
 */
package app.home.tab;

import com.smart.scan.R;
import com.smart.scan.homepage.home.bean.HomeInfoEntity;
import com.smart.scan.platform.PlatformFeatures;

import java.util.ArrayList;
import java.util.List;

import home.tab.TabMapper;

import app.home.cache.HomeInfoCache;

import app.bootstrap.AppContextHolder;

public class TabFactory {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    public static TabFactory instance;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each building an instance.
     */
    public static TabFactory getInstance() {
        if (instance == null) {
            synchronized (TabFactory.class) {
                if (instance == null)
                    instance = new TabFactory();
            }
        }
        return instance;
    }

    /**
     * 根据 key 生成底导 item
     */
    public TabItem createTab(String key) {
        // Keys that match no case leave item null, so null is returned. A null key makes the
        // string switch throw NullPointerException.
        TabItem item = null;
        switch (key) {
            // The feature tab is the only one built without a title or badge support; it uses the
            // big-image layout and carries the platform feature URL in extra.
            case TabItem.FEATURE_KEY:
                item = new TabItem();
                item.setFallbackIconRes(R.drawable.tab_ic_paizhao);
                item.setKey(TabItem.FEATURE_KEY);
                item.setExtra(PlatformFeatures.getFeatureUrl());
                item.setBigImage(true);
                break;
            // Titled tabs take a localized string from the app context and a selector drawable as
            // fallback icon. They enable showBadge so that setBadgeCount and showRedDot are not
            // ignored.
            case TabItem.HOME_KEY:
                item = new TabItem();
                item.setTitle(AppContextHolder.getContext().getString(R.string.home_tab_scan));
                item.setFallbackIconRes(R.drawable.selector_bottombar_scan);
                item.setKey(TabItem.HOME_KEY);
                item.setShowBadge(true);
                break;
            case TabItem.MINE_KEY:
                item = new TabItem();
                item.setTitle(AppContextHolder.getContext().getString(R.string.home_tab_mine));
                item.setFallbackIconRes(R.drawable.selector_bottombar_mine);
                item.setKey(TabItem.MINE_KEY);
                item.setShowBadge(true);
                break;
            case TabItem.TOOL_KEY:
                item = new TabItem();
                item.setTitle(AppContextHolder.getContext().getString(R.string.home_tab_tool));
                item.setFallbackIconRes(R.drawable.selector_bottombar_tool);
                item.setKey(TabItem.TOOL_KEY);
                item.setShowBadge(true);
                break;
            case TabItem.TEACH_KEY:
                item = new TabItem();
                item.setTitle(AppContextHolder.getContext().getString(R.string.home_tab_tutorial));
                item.setFallbackIconRes(R.drawable.selector_bottombar_tutorial);
                item.setKey(TabItem.TEACH_KEY);
                item.setShowBadge(true);
                break;
            case TabItem.WRONG_NOTES_KEY:
                item = new TabItem();
                item.setTitle(AppContextHolder.getContext().getString(R.string.home_tab_wrong_notes));
                item.setFallbackIconRes(R.drawable.selector_bottombar_wrongnotes);
                item.setKey(TabItem.WRONG_NOTES_KEY);
                item.setShowBadge(true);
                break;
            case TabItem.DOCUMENT_KEY:
                item = new TabItem();
                item.setTitle(AppContextHolder.getContext().getString(R.string.home_tab_file));
                item.setFallbackIconRes(R.drawable.selector_bottombar_file);
                item.setKey(TabItem.DOCUMENT_KEY);
                item.setShowBadge(true);
                break;
        }
        return item;
    }

    public final List<TabItem> createDefaultTabs() {
        //底导列表
        List<TabItem> tabItems = new ArrayList<>();
        // Tabs appear in the order of getBottomTabs; a null from createTab for an unknown key is
        // added to the list as it is.
        for (String key : PlatformFeatures.getBottomTabs()) {
            tabItems.add(createTab(key));
        }

        return tabItems;
    }

    /**
     * 获取底导列表，无配置时使用本地默认列表
     */
    public List<TabItem> getTabs() {
        // With no cached home info, the local defaults are used.
        HomeInfoEntity homeInfo = HomeInfoCache.getHomeInfo();
        if (homeInfo == null) {
            return createDefaultTabs();
        }
        // Remote tabs replace the defaults only when the mapping returns a non-empty list; for
        // example, an empty tab list in the home info still shows the local tabs.
        List<TabItem> items = TabMapper.toTabItems(homeInfo.getTabs());
        if (items == null || items.size() == 0) {
            return createDefaultTabs();
        }

        return items;
    }
}
