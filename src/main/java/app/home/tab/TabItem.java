/*
 * Holds one bottom navigation tab: its key, colors, icon sources and badge state, plus the view
 * and fragment built for it. createView inflates either the normal layout, with title and optional
 * count badge, or the big-image layout, with icon only, and keeps the views in fields.
 * setSelected, setBadgeCount and showRedDot later update those views, and only store state while
 * the views do not exist yet. createFragment maps the key to a page fragment and keeps it so
 * isFragmentBadgeShown can query it.
 */
package app.home.tab;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.lib.base.ui.drawable.TabRippleDrawable;
import com.smart.scan.R;
import com.smart.scan.homepage.document.view.DocumentFragment;
import com.smart.scan.homepage.home.ui.fragment.HomeFragment;
import com.smart.scan.homepage.tool.ToolFragment;
import com.smart.scan.homepage.tutorial.TutorialFragment;
import com.smart.scan.homepage.user.ui.fragment.UserFragment;
import com.smart.scan.homepage.wrongnotes.ui.WrongNotesFragment;

import util.DeviceUtil;

import app.bootstrap.AppContextHolder;

import imageloader.ImageLoader;



public class TabItem extends app.tabs.TabItem {

    /**
     * 底部导航类型 key
     */
    public static final String HOME_KEY = "home";
    public static final String MINE_KEY = "mine";
    public static final String DOCUMENT_KEY = "document";
    public static final String TEACH_KEY = "teach";
    public static final String TOOL_KEY = "tool";
    public static final String WRONG_NOTES_KEY = "wrongnotes";

    /**
     * 底部导航 - 大图样式
     */
    public static final String FEATURE_KEY = "feature";

    public TextView titleView; // 文案
    public ImageView iconView; // 图标
    public TextView badgeView; // 小红点/计数
    public View tabView;
    public Fragment fragment;// 每个tab对应一个fragment
    public String key;//key标识，便于找到对应fragment
    /**
     * Only iconRes's initial value is set here; updateIcon takes its local icon from
     * fallbackIconRes instead.
     */
    public Integer iconRes = R.drawable.selector_bottombar_scan;//图标
    public String extra;//额外扩展字段
    @ColorRes
    public Integer normalColorRes = R.color.bottom_tab_normal_color;//默认字体色
    @ColorRes
    public Integer selectedColorRes = R.color.bottom_tab_select_color;//选中字体色
    public boolean selected;//是否是选中状态
    public ColorStateList textColors;
    // 是否需要小红点
    public boolean dotEnabled;
    // 小红点背景
    @DrawableRes
    public int badgeBgRes = R.drawable.public_point_bg;
    //是否需要计数小圆圈
    public boolean showBadge;
    //计数文字
    public String badgeText;

    /**
     * -1 means no parsed color, and inflateNormalView then loads both colors from the resources. A
     * parsed "#FFFFFF" also equals -1 (0xFFFFFFFF), so it is treated the same way.
     */
    @ColorInt
    public int normalColor = -1;//默认字体色值
    @ColorInt
    public int selectedColor = -1;//选中字体色值
    public String defaultIconUrl;//图标Url
    public String pressedIconUrl;//选中状态图标URL
    /**
     * Must be set before the view is built unless both icon URLs are present, because updateIcon
     * passes it to setImageResource, which takes an int.
     */
    public Integer fallbackIconRes;//本地兜底icon
    /**
     * Chooses which layout createView inflates.
     */
    public boolean bigImage = false;

    public String getKey() {
        return key;
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment;
        // An unknown key gets a plain empty Fragment; a null key makes the switch throw
        // NullPointerException.
        switch (key) {
            case HOME_KEY://扫描
                fragment = new HomeFragment();
                break;
            case DOCUMENT_KEY:
                fragment = new DocumentFragment();
                break;
            case TEACH_KEY:
                fragment = new TutorialFragment();
                break;
            case TOOL_KEY:
                fragment = new ToolFragment();
                break;
            case MINE_KEY:
                fragment = new UserFragment();
                break;
            case WRONG_NOTES_KEY: //错题本
                fragment = new WrongNotesFragment();
                break;
            default:
                fragment = new Fragment();
                break;
        }
        // The fragment is kept so that getFragment and isFragmentBadgeShown can reach it later.
        setFragment(fragment);
        return fragment;
    }

    /**
     * 小红点是否显示
     */
    public void showRedDot(boolean show) {
        // Tabs without badge support ignore the call, which includes the feature tab built by
        // TabFactory.
        if (!showBadge) {
            return;
        }

        if (badgeView != null) {
            if (show) {
                // Turns the count badge into an 8dp dot with a red circle background and leaves
                // its text unchanged. setBadgeCount later restores badgeBgRes but not the size.
                ViewGroup.LayoutParams layoutParams = badgeView.getLayoutParams();
                layoutParams.width = DeviceUtil.dp2px(AppContextHolder.getContext(), 8f);
                layoutParams.height = DeviceUtil.dp2px(AppContextHolder.getContext(), 8f);
                badgeView.setLayoutParams(layoutParams);
                badgeView.setBackgroundResource(R.drawable.red_circle_bg);
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    public String getExtra() {
        return extra;
    }

    public String getTabKey() {
        return key;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Integer getFallbackIconRes() {
        return fallbackIconRes;
    }

    public String getPressedIconUrl() {
        return pressedIconUrl;
    }

    public View getTabView() {
        return tabView;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    /**
     * 计数展示
     */
    public void setBadgeCount(int count) {
        // Ignored when badges are off, so badgeText is not stored either.
        if (!showBadge)
            return;
        // Examples: 5 gives "5", 150 gives "99+", and 0 or any negative count gives null, which
        // hides the badge.
        if (count > 0) {
            if (count > 99) {
                badgeText = "99+";
            } else {
                badgeText = String.valueOf(count);
            }
        } else {
            badgeText = null;
        }

        // If there is no badge view yet, only badgeText is updated.
        if (tabView == null || badgeView == null) {
            return;
        }
        if (badgeText != null) {
            badgeView.setText(badgeText);
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBackgroundResource(badgeBgRes);
        } else {
            // The text is reset to "0" while the badge is hidden.
            badgeView.setText(String.valueOf(0));
            badgeView.setVisibility(View.GONE);
        }
    }

    public View createView(ViewGroup parent) {
        if (bigImage) {
            inflateBigImageView(parent);
        } else {
            inflateNormalView(parent);
        }
        return tabView;
    }

    /**
     * 普通样式，按需初始化计数小圆圈
     */
    public final void inflateNormalView(ViewGroup parent) {
        // Both branches inflate the same layout. The badge view is only looked up when badges are
        // enabled, because the badge methods return early otherwise.
        if (showBadge) {
            tabView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.bottombaritem, parent, false);
            badgeView = tabView.findViewById(R.id.countview);
            // Applies a count that setBadgeCount stored before the view existed.
            if (badgeText != null) {
                badgeView.setText(badgeText);
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setBackgroundResource(badgeBgRes);
            }
        } else {
            tabView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.bottombaritem, parent, false);
        }
        ViewCompat.setBackground(tabView, new TabRippleDrawable());
        titleView = tabView.findViewById(R.id.bottomtext);
        iconView = tabView.findViewById(R.id.bottom_img);

        //根据资源id取色值如果没有的话兜底
        if (this.normalColor == -1 || this.selectedColor == -1) {
            normalColor = AppContextHolder.getContext().getResources().getColor(normalColorRes);
            selectedColor = AppContextHolder.getContext().getResources().getColor(selectedColorRes);
        }
        // The first matching state set wins. Neither pressed nor selected gives the normal color,
        // while pressed or selected gives the selected color.
        textColors = new ColorStateList(new int[][]{ {-android.R.attr.state_pressed, -android.R.attr.state_selected}, {android.R.attr.state_pressed}, {android.R.attr.state_selected} }, new int[]{ normalColor, selectedColor, selectedColor });
        titleView.setTextColor(textColors);
        titleView.setSelected(selected);
        updateIcon(selected);
        iconView.setSelected(selected);
        titleView.setText(getTitle());
        // Lets code that holds only the view get this TabItem back.
        tabView.setTag(this);
    }

    /**
     * 大图模式
     */
    public final void inflateBigImageView(ViewGroup parent) {
        // The big-image layout never sets titleView or badgeView, so setSelected skips the title
        // for this style.
        tabView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.bottombaritem_big_img, parent, false);
        ViewCompat.setBackground(tabView, new TabRippleDrawable());
        iconView = tabView.findViewById(R.id.bottom_img);
        updateIcon(selected);
        iconView.setSelected(selected);
        tabView.setTag(this);
    }

    public boolean isBigImage() {
        return bigImage;
    }

    public void setBigImage(boolean bigImage) {
        this.bigImage = bigImage;
    }

    /**
     * 是否选中
     */
    public boolean isSelected() {
        return selected;
    }

    public boolean isDotEnabled() {
        return dotEnabled;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    /**
     * 是否需要展示小红点
     */
    public boolean isFragmentBadgeShown() {
        // The fragment is null until createFragment or setFragment runs. Only the document and
        // wrong-notes fragments can use up a back press (leaving their selection mode).
        Fragment fragment = getFragment();
        if (fragment == null)
            return false;

        if (fragment instanceof DocumentFragment)
            return ((DocumentFragment) fragment).onBackPressed();

        if (fragment instanceof WrongNotesFragment)
            return ((WrongNotesFragment) fragment).consumeBackPress();

        return false;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void updateIcon(boolean selected) {
        // Remote icons are used only when both URLs are non-empty; otherwise the local fallback
        // resource is shown. The selected state loads the pressed URL with the pressed
        // placeholder, and the unselected state loads the default URL. iconView must already
        // exist, so this runs only after inflation.
        if (TextUtils.isEmpty(defaultIconUrl) || TextUtils.isEmpty(pressedIconUrl)) {
            iconView.setImageResource(fallbackIconRes);
        } else if (selected) {
            ImageLoader.loadImage(AppContextHolder.getContext(), iconView, pressedIconUrl, R.drawable.tab_ic_graphic_pressed, R.drawable.tab_ic_graphic_pressed, false);
        } else {
            ImageLoader.loadImage(AppContextHolder.getContext(), iconView, defaultIconUrl, R.drawable.tab_ic_graphic_default, R.drawable.tab_ic_graphic_default, false);
        }
    }

    /**
     * 开启小红点
     */
    public TabItem setDotEnabled(boolean dotEnabled) {
        this.dotEnabled = dotEnabled;
        return this;
    }

    /**
     * 小红点背景
     */
    public TabItem setBadgeBgRes(@DrawableRes int badgeBgRes) {
        this.badgeBgRes = badgeBgRes;
        return this;
    }

    /**
     * The state is stored even before the view exists, and inflation then applies it. Once the
     * view exists, the icon and title are refreshed here as well.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (tabView == null) {
            return;
        }
        if (iconView != null) {
            iconView.setSelected(this.selected);
            updateIcon(selected);

        }

        if (titleView != null) {
            titleView.setSelected(selected);
            titleView.setText(getTitle());
        }

    }

    /**
     * 底部导航Node节点点击色值
     */
    public TabItem setSelectedColorRes(@ColorRes int selectedColorRes) {
        // Returns this so calls can be chained; the value is read only when a color is resolved.
        this.selectedColorRes = selectedColorRes;
        return this;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    public TabItem setNormalColorRes(@ColorRes int normalColorRes) {
        this.normalColorRes = normalColorRes;
        return this;
    }

    /**
     * 底部导航Node节点默认色值与选中色值
     */
    public TabItem setColors(String normalColor, String selectedColor) {
        // Colors change only when both strings are non-empty; otherwise the previous values stay.
        // For example, "#FF0000" parses to 0xFFFF0000.
        if (!TextUtils.isEmpty(normalColor) && !TextUtils.isEmpty(selectedColor)) {
            try {
                this.normalColor = Color.parseColor(normalColor);
                this.selectedColor = Color.parseColor(selectedColor);
            } catch (Exception e) {
                e.printStackTrace();
                // On a parse failure, such as an unknown color name, both colors come from the
                // current color resources. setNormalColorRes and setSelectedColorRes must
                // therefore be called first for their values to be used here.
                this.normalColor = AppContextHolder.getContext().getResources().getColor(normalColorRes);
                this.selectedColor = AppContextHolder.getContext().getResources().getColor(selectedColorRes);
            }

        }
        return this;
    }

    public void setFallbackIconRes(Integer fallbackIconRes) {
        this.fallbackIconRes = fallbackIconRes;
    }

    public void setPressedIconUrl(String pressedIconUrl) {
        this.pressedIconUrl = pressedIconUrl;
    }

    public void setDefaultIconUrl(String defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }
}
