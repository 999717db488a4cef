/*
 * Renders one home-list card that shows either a group-buy offer or a pending-payment banner. The
 * choice comes from the GrouponCountdown singleton's isUnPaying state. The holder registers itself
 * as a countdown observer when it is built. Tick callbacks refresh the hours, minutes and seconds
 * fields only for the banner being shown, while reset and order-status callbacks rebuild the whole
 * card. Tapping the card opens the VIP web page or asks the server for a payment link. Show and
 * click statistics events carry the tab type given at construction.
 */
package com.smart.scan.homepage.home.ui.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.scan.R;
import com.smart.scan.dialog.LoadingDialog;
import com.smart.scan.groupon.GrouponBannerData;
import com.smart.scan.groupon.GrouponConfigData;
import com.smart.scan.groupon.GrouponCountdown;
import com.smart.scan.groupon.GrouponRequest;
import com.smart.scan.groupon.PayBannerData;
import com.smart.scan.groupon.PayData;
import com.smart.scan.jsbridge.BridgeWebActivity;
import com.smart.scan.jsbridge.WebConfig;
import com.lib.remote.RequestCallback;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.log.wlb.StatisticReporter;
import threading.ThreadUtils;
import util.ClickGuard;
import com.smart.scan.library.util.TimeUtils;
import app.bootstrap.AppContextHolder;
import com.smart.scan.utils.ArConstant;
import imageloader.ImageLoader;

import itemdata.HomeItemData;

import org.jetbrains.annotations.NotNull;

/**
 * 拼团卡片
 * 显示拼团banner / 未支付banner
 */
public class GrouponCardViewHolder extends IViewHolder implements GrouponCountdown.Observer {

    /**
     * Tab type attached to every statistics event and to the VIP page extras.
     */
    private String tabType;
    /**
     * Created on the first pay request and reused for later ones; the request's completion
     * dismisses it on the UI thread.
     */
    private LoadingDialog dialog;
    private ViewGroup grouponCardRoot;
    private ImageView bgImage;
    private TextView descText;
    private TextView countdownHours;
    private TextView countdownMinutes;
    private TextView countdownSeconds;
    private TextView expireLabel;
    private ImageView button;
    /**
     * Built on the first bind and reused by every later bind.
     */
    private Animation breatheAnimation;
    /**
     * Three-slot buffer reused on each tick so updates don't allocate; indices 0, 1 and 2 feed the
     * hours, minutes and seconds views.
     */
    private String[] countdownTexts;
    private TextView unPayDesc;

    public GrouponCardViewHolder(@NonNull @NotNull View itemView, String tabType) {
        super(itemView);
        this.tabType = tabType;
        grouponCardRoot = itemView.findViewById(R.id.vg_groupon_card_root);
        bgImage = itemView.findViewById(R.id.iv_groupon_bg);
        descText = itemView.findViewById(R.id.tv_groupon_desc);
        unPayDesc = itemView.findViewById(R.id.tv_un_pay_desc);
        countdownHours = itemView.findViewById(R.id.tv_countdown_hours);
        countdownMinutes = itemView.findViewById(R.id.tv_countdown_minutes);
        countdownSeconds = itemView.findViewById(R.id.tv_countdown_seconds);
        expireLabel = itemView.findViewById(R.id.tv_expire_label);
        button = itemView.findViewById(R.id.iv_btn);
        // Registered in the constructor, so countdown callbacks can reach this holder before bind
        // has filled the card.
        GrouponCountdown.getInstance().addObserver(this);
    }

    @Override
    public void bind(Object item) {
        // Any other item collapses the card to zero height but leaves its visibility as it was.
        if (!(item instanceof HomeItemData)) {
            // 非拼团banner
            setCardExpanded(false);
            return;
        }
        // The breathe animation is attached again after the card is filled, on every bind.
        updateCard();
        startBreatheAnimation(button);
    }

    private void updateCard() {
        // A pending order takes precedence, so while one exists the group-buy banner is never
        // shown.
        if (GrouponCountdown.getInstance().isUnPaying()) {
            // 未支付 -> 显示待支付banner,隐藏拼团banner
            bindPayBanner();
        } else {
            // 无待支付订单 -> 显示拼团banner,隐藏待支付banner
            bindGrouponBanner();
        }
    }

    /**
     * 点击拼团卡片
     */
    private void onGrouponClick(View v) {
        // ClickGuard drops rapid repeat taps so one double tap does not open two pages.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // 打开会员页
        BridgeWebActivity.startWebActivity(ArConstant.getWebUrl(ArConstant.WebUrl.VIP),
                WebConfig.create().setStatusBarFontDark(false)
                .setExtras("pageFrom", "grouponbanner", "tabType", tabType));
        StatisticReporter.report(new StatisticEvent.Builder().setAction("click").setType("pintuan").setTabType(tabType).build());
    }

    /**
     * 点击待支付卡片
     */
    private void onPayClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // The click is reported right after the request is issued, without waiting for its result.
        requestPay();
        StatisticReporter.report(new StatisticEvent.Builder().setAction("click").setType("pay").setTabType(tabType).build());
    }

    /**
     * 按钮添加呼吸动画，循环执行
     */
    private void startBreatheAnimation(View view) {
        if (view == null) {
            return;
        }
        // Each half cycle lasts 800 ms, and REVERSE with INFINITE repeats makes the button pulse
        // in and out indefinitely.
        if (breatheAnimation == null) {
            breatheAnimation = AnimationUtils.loadAnimation(AppContextHolder.getContext(), R.anim.anim_breathe);
            breatheAnimation.setDuration(800);
            breatheAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            breatheAnimation.setRepeatMode(Animation.REVERSE);
            breatheAnimation.setRepeatCount(Animation.INFINITE);
        }
        // The same Animation instance is attached on every bind; it is set on the view rather than
        // started with startAnimation.
        view.setAnimation(breatheAnimation);
    }

    /**
     * 修改card显示状态
     */
    private void setCardExpanded(boolean expended) {
        // The height is written into the existing LayoutParams with no setLayoutParams or
        // requestLayout here, so it applies at the view's next layout pass.
        if (expended) {
            grouponCardRoot.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            grouponCardRoot.getLayoutParams().height = 0;
        }
    }

    /**
     * 绑定拼团banner
     */
    private void bindGrouponBanner() {
        GrouponConfigData data = GrouponCountdown.getInstance().getConfigData();
        // Missing config and a missing banner both hide and collapse the card, so it takes no
        // space.
        if (data == null) {
            // 未拉取到配置，隐藏card
            grouponCardRoot.setVisibility(View.GONE);
            setCardExpanded(false);
            return;
        }
        GrouponBannerData bannerData = data.getGrouponBanner();
        if (bannerData == null) {
            // 无banner，隐藏card
            grouponCardRoot.setVisibility(View.GONE);
            setCardExpanded(false);
            return;
        }
        setCardExpanded(true);
        grouponCardRoot.setVisibility(View.VISIBLE);
        // 开启拼团 -> 显示拼团文案
        unPayDesc.setVisibility(View.GONE);
        descText.setVisibility(View.VISIBLE);
        // 设置文字 -- 高亮价格
        String text = bannerData.getText() + bannerData.getPrice();
        SpannableString ss = new SpannableString(text);
        // Color and bold spans are added only for a non-empty price. For example, text "Join for "
        // plus price "9.9" gives s = 9 and e = 12, so the last three characters are styled.
        if (!TextUtils.isEmpty(bannerData.getPrice())) {
            int s = text.indexOf(bannerData.getPrice());
            int e = s + bannerData.getPrice().length();
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEB4F")), s, e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), s, e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        descText.setText(ss);
        // 显示后过期倒计时
        updateCountdown(GrouponCountdown.getInstance().getGrouponRemaining());
        expireLabel.setText("后过期");
        // 前往拼团按钮
        ImageLoader.loadImage(AppContextHolder.getContext(), button, bannerData.getButton(), R.drawable.ic_btn_groupon, R.drawable.ic_btn_groupon, false);
        // 背景图
        ImageLoader.loadImage(AppContextHolder.getContext(), bgImage, bannerData.getImage(), R.drawable.ic_groupon_card_bg, R.drawable.ic_groupon_card_bg, false);
        // The listener is replaced on each bind, so a tap always matches the banner being shown.
        grouponCardRoot.setOnClickListener(v -> onGrouponClick(v));
        // 上报
        StatisticReporter.report(new StatisticEvent.Builder().setAction("show").setType("pintuan").setTabType(tabType).build());
    }

    /**
     * 绑定待支付banner
     */
    private void bindPayBanner() {
        // Same hide-and-collapse rule as the group-buy banner when config or banner data is
        // absent.
        GrouponConfigData data = GrouponCountdown.getInstance().getConfigData();
        if (data == null) {
            // 未拉取到配置，隐藏card
            grouponCardRoot.setVisibility(View.GONE);
            setCardExpanded(false);
            return;
        }
        PayBannerData payBannerData = data.getPayBanner();
        if (payBannerData == null) {
            // 无banner，隐藏card
            grouponCardRoot.setVisibility(View.GONE);
            setCardExpanded(false);
            return;
        }
        setCardExpanded(true);
        grouponCardRoot.setVisibility(View.VISIBLE);
        // 待支付 -> 显示待支付文字
        descText.setVisibility(View.GONE);
        unPayDesc.setVisibility(View.VISIBLE);
        unPayDesc.setText(payBannerData.getText());
        // 待支付订单有效期倒计时
        updateCountdown(GrouponCountdown.getInstance().getUnPayRemaining());
        expireLabel.setText("后失效");
        // 前往支付按钮
        ImageLoader.loadImage(AppContextHolder.getContext(), button, payBannerData.getButton(), R.drawable.ic_btn_pay, R.drawable.ic_btn_pay, false);
        // 背景图
        ImageLoader.loadImage(AppContextHolder.getContext(), bgImage, payBannerData.getImage(), R.drawable.ic_groupon_card_bg, R.drawable.ic_groupon_card_bg, false);
        // Taps here request a payment link instead of opening the VIP page directly.
        grouponCardRoot.setOnClickListener(v -> onPayClick(v));
        // 上报
        StatisticReporter.report(new StatisticEvent.Builder().setAction("show").setType("pay").setTabType(tabType).build());
    }

    private void requestPay() {
        if (dialog == null) {
            // Built from the holder's context on first use.
            dialog = LoadingDialog.create(context);
        }
        GrouponRequest.requestPay(new RequestCallback<PayData>() {
            // Null-checked so completion cannot fail when no dialog exists.
            private void dismissDialog() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            @Override
            public void onSuccess(@Nullable PayData data) {
                // Missing data or an empty jump URL falls back to the VIP page with pageFrom
                // "paybanner". A real URL is opened with setAppendCommonParams(false), so it is
                // loaded as returned.
                if (data == null || TextUtils.isEmpty(data.getJump())) {
                    // 回退到会员中心
                    BridgeWebActivity.startWebActivity(ArConstant.getWebUrl(ArConstant.WebUrl.VIP),
                            WebConfig.create().setStatusBarFontDark(false)
                            .setExtras("pageFrom", "paybanner", "tabType", tabType));
                } else {
                    BridgeWebActivity.startWebActivity(data.getJump(), WebConfig.create().setAppendCommonParams(false).setStatusBarFontDark(false));
                }
            }

            // Failures also fall back to the VIP page, so a tap always leads somewhere.
            @Override
            public void onFail(int code, @Nullable String message) {
                // 回退到会员中心
                BridgeWebActivity.startWebActivity(ArConstant.getWebUrl(ArConstant.WebUrl.VIP),
                        WebConfig.create().setStatusBarFontDark(false)
                        .setExtras("pageFrom", "paybanner", "tabType", tabType));
            }

            @Override
            public void onCompleted() {
                // The dismissal is posted to the UI thread because the dialog is a view-level
                // object.
                ThreadUtils.runOnUiThread(this::dismissDialog);
            }
        });
    }

    /**
     * 拼团有效期倒计时
     * @param time 剩余时间
     */
    @Override
    public void onGrouponCountdown(long time) {
        // Group-buy ticks are ignored while the pending banner is shown, so they cannot overwrite
        // the payment countdown.
        if (GrouponCountdown.getInstance().isUnPaying()) {
            // 正在显示待支付订单，不进行更新
        } else {
            updateCountdown(time);
        }
    }

    @Override
    public void onUnPayCountdown(long time) {
        // Unpaid-order ticks are applied only while the pending banner is shown.
        if (GrouponCountdown.getInstance().isUnPaying()) {
            // 正在显示待支付订单，更新倒计时
            updateCountdown(time);
        }
    }

    /**
     * Rebuilding may switch banners or hide the card, depending on the new state and config.
     */
    @Override
    public void onGrouponReset() {
        // 拼团倒计时结束，更新card显示
        updateCard();
    }

    /**
     * When an order becomes paid or unpaid, the card swaps to the matching banner.
     */
    @Override
    public void onOrderStatusChanged() {
        // 订单状态变化，更新card显示
        updateCard();
    }

    /**
     * 更新card倒计时
     */
    private void updateCountdown(long time) {
        // Allocated once and reused for the holder's life.
        if (countdownTexts == null) {
            countdownTexts = new String[3];
        }
        // TimeUtils fills the three slots, which are then copied into the views in order.
        TimeUtils.formatCountdown(time, countdownTexts);
        countdownHours.setText(countdownTexts[0]);
        countdownMinutes.setText(countdownTexts[1]);
        countdownSeconds.setText(countdownTexts[2]);
    }

    /**
     * Static accessor for the private dialog field, taking the holder explicitly.
     */
    static LoadingDialog getDialog(GrouponCardViewHolder holder) {
        return holder.dialog;
    }

    /**
     * Static accessor for the private tab type, taking the holder explicitly.
     */
    static String getTabType(GrouponCardViewHolder holder) {
        return holder.tabType;
    }
}
