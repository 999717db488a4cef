/*
 * Drives the user-center screen through an IUserView: attachView subscribes the presenter to the
 * event bus and loads the page info. Account, VIP, invite-task and sync state are then pushed into
 * the view by refresh methods and by login events. Click handlers open screens, dialogs or
 * sharing, and most also send a click event tagged with page "mine". The view reference is shared
 * state: detachView clears it and unregisters, and many network and login callbacks check for it
 * before updating the screen.
 */
package mine;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lib.account.data.UserInfoData;
import com.lib.base.callback.ICallback;
import com.lib.main_service.IMainService;
import com.lib.remote.RequestCallback;
import com.smart.scan.jsbridge.WebConfig;
import com.lib.service.data.WlbEvent;
import com.smart.scan.R;
import com.smart.scan.api.ScanApiRequests;
import com.smart.scan.api.bean.BeInvitedTaskProgressData;
import com.smart.scan.api.bean.MineInfoData;
import com.smart.scan.dao.ScanDataManager;
import com.smart.scan.dao.RemoteDataHelper;
import com.smart.scan.homepage.event.SyncRemoteEvent;
import com.smart.scan.homepage.event.SyncStatus;
import com.smart.scan.homepage.user.ui.IUserView;
import com.smart.scan.homepage.user.ui.activity.SettingActivity;
import com.smart.scan.share.WXShareManager;
import com.smart.scan.upgrade.UpgradeSdkHelper;
import com.smart.scan.utils.ActivityLauncherKt;
import com.smart.scan.widget.OneButtonDialog;

import java.util.HashMap;
import java.util.Map;

import toast.ToastUtil;

import util.ActivityStateChecker;
import common.ClipboardUtil;
import utils.ApkNameUtils;

import app.event.EventConstants;
import app.event.LoginEvent;

import common.EventBusHelper;
import service.ServiceLocator;

import app.home.cache.HomeInfoCache;

import feedback.FeedbackHelper;

import kotlin.Unit;

import app.bootstrap.AppContextHolder;

import app.dialog.InviteCodeDialog;

import app.links.Links;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * description : 用户中心（页面整体状态）
 */
public class MinePresenter {
    /**
     * Null while detached; set by attachView and cleared by detachView.
     */
    public IUserView view;
    /**
     * Starts empty and changes only through setInviteCode; shareInvite copies whatever it holds.
     */
    public String inviteCode = "";
    /**
     * Keeps loadBeInvitedTasks from starting a second request while one is in flight; it is reset
     * on completion, when no header info is available, or when an exception is thrown.
     */
    public Boolean taskLoading = false;
    /**
     * Comes from the page info and becomes null when that info is missing, in which case
     * openWithdrawLink does nothing for a logged-in user.
     */
    public String withdrawLink = "";

    public void attachView(IUserView view) {
        this.view = view;
        // Pairs with the unregister in detachView, so login and sync events stop reaching a
        // detached presenter.
        EventBusHelper.register(this);

        // 获取banner数据
        ScanApiRequests.fetchMineInfo(new RequestCallback<MineInfoData>() {
            @Override
            public void onSuccess(@Nullable MineInfoData data) {
                // Saves the fresh result so that a later failed fetch can fall back to it through
                // loadMineInfo.
                MineInfoHolder.MineInfoAccessor.saveMineInfo(data);
                if (isViewAttached()) {
                    MinePresenter.this.view.showBanners(data == null ? null : data.getBanners());
                    withdrawLink = data == null ? null : data.getWithdrawLink();
                    // Passes true when the link is null or empty.
                    MinePresenter.this.view.hideOrShowWithdrawLink(TextUtils.isEmpty(withdrawLink));
                }
            }

            @Override
            public void onFail(int error, @Nullable String msg) {
                // On failure the last saved info is used instead, so banners and the withdraw link
                // still come from the previous successful fetch.
                MineInfoData data = MineInfoHolder.MineInfoAccessor.loadMineInfo();
                if (isViewAttached()) {
                    MinePresenter.this.view.showBanners(data == null ? null : data.getBanners());
                    withdrawLink = data == null ? null : data.getWithdrawLink();
                    MinePresenter.this.view.hideOrShowWithdrawLink(TextUtils.isEmpty(withdrawLink));
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void detachView() {
        EventBusHelper.unregister(this);
        // Later callbacks see null here and skip their view updates.
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public boolean isLogin() {
        return ServiceLocator.getAccountService().isLogin();
    }

    public void updateAvatar() {
        if (!isViewAttached()) {
            return;
        }
        if (ServiceLocator.getAccountService().isLogin()) {
            String avatar = ServiceLocator.getAccountService().getAvatar();
            view.showUserPhoto(avatar);
        } else {
            view.showDefaultPhoto();
        }
    }

    public void updateUserName() {
        if (!isViewAttached()) {
            return;
        }
        if (ServiceLocator.getAccountService().isLogin()) {
            String nickname = ServiceLocator.getAccountService().getNickName();
            view.showUserName(nickname);
        } else {
            // Logged-out users see the fixed login/register prompt instead of a nickname.
            view.showUserName("登录/注册");
        }
    }

    /**
     * Runs in the order name, avatar, VIP; each call returns on its own when no view is attached.
     */
    public void refreshAll() {
        updateUserName();
        updateAvatar();
        updateVipInfo();
    }

    /**
     * 更新VIP状态
     */
    public void updateVipInfo() {
        if (!isViewAttached()) {
            return;
        }
        // Only a status of exactly 1 takes the VIP branch, and the label shown inside it comes
        // separately from isVip.
        if (ServiceLocator.getAccountService().getVipStatus() == 1) {
            // 用户vip
            view.showVipLabel(ServiceLocator.getAccountService().isVip());

            // 高级VIP会员
            String endDate = ServiceLocator.getAccountService().getVipEndDate();
            // An empty or null end date selects the lifetime-member title. Any other value is
            // shown after the expiry prefix, for example "到期时间：" followed by the date.
            if (TextUtils.isEmpty(endDate)) {
                view.showUserInfo(R.drawable.user_forever_vip_title,
                        "永久VIP会员", "可终身享有产品功能", R.drawable.user_vip_button);
            } else {
                view.showUserInfo(R.drawable.user_normal_vip_title,
                        "VIP会员", "到期时间：" + endDate, R.drawable.user_vip_button);
            }
        } else {
            // 非VIP用户
            view.showVipLabel(false);
            view.showUserInfo(R.drawable.user_common_title,
                    "开通高级VIP会员", "解锁更多功能，尊享全部权益", R.drawable.user_common_button);
        }
    }

    /**
     * 加载任务数据（邀请好友）
     */
    public void loadBeInvitedTasks() {
        if (!ServiceLocator.getAccountService().isLogin()) {
            // 未登录时隐藏任务进度
            view.hideBeInvitedTaskProgressView();
            return;
        }
        // Duplicate calls made while a request is running return here.
        if (taskLoading) {
            return;
        }
        taskLoading = true;
        try {
            // The request body is the common header info serialised as JSON text; when there is
            // none, no request is sent and the progress view is hidden.
            JSONObject obj = ServiceLocator.getCommonService().getHeaderInfo();
            if (obj != null) {
                ScanApiRequests.fetchBeInvitedTaskProgress(obj.toString(),
                        new RequestCallback<BeInvitedTaskProgressData>() {

                            @Override
                            public void onSuccess(@Nullable BeInvitedTaskProgressData data) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                if (data != null && data.getTasks() != null) {
                                    // 展示UI
                                    view.showBeInvitedTaskProgressView(data);
                                } else {
                                    view.hideBeInvitedTaskProgressView();
                                }
                            }

                            @Override
                            public void onFail(int error, @Nullable String msg) {
                                if (isViewAttached()) {
                                    view.hideBeInvitedTaskProgressView();
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // For sent requests the flag is cleared only here, so a new fetch
                                // becomes possible once the request reports completion.
                                taskLoading = false;
                            }
                        });
            } else {
                view.hideBeInvitedTaskProgressView();
                taskLoading = false;
            }
        } catch (Exception e) {
            // Any exception while building or sending the request hides the progress view and
            // frees the flag, so a later call can try again.
            view.hideBeInvitedTaskProgressView();
            taskLoading = false;
        }
    }

    /**
     * 登录/注册方式
     */
    public void onLoginClick() {
        if (!ServiceLocator.getAccountService().isLogin()) {
            // Logged-out users reach the login page only after the privacy check allows it; the
            // click event below is sent whether or not the user is logged in.
            IMainService.opt().checkPrivacyAllow(()-> gotoLogin3());
        }
        ServiceLocator.getCommonService().sendEvent(
                new WlbEvent.Builder("click")
                        .eventName("login")
                        .page("mine")
                        .build()
        );
    }

    // 跳转到登录界面
    public static Unit gotoLogin3() {
        ServiceLocator.getAccountService().gotoLogin(null);
        // Returning Unit.INSTANCE lets this method serve as the Kotlin-style callback passed to
        // checkPrivacyAllow.
        return Unit.INSTANCE;
    }

    /**
     * 跳转到VIP中心
     */
    public void openVipCenter() {
        // Opens the VIP page with "mine" as the source.
        ActivityLauncherKt.openVip(null,
                "mine", null);
        ServiceLocator.getCommonService().sendEvent(
                new WlbEvent.Builder("click")
                        .eventName("vip")
                        .page("mine")
                        .build()
        );
    }

    /**
     * 系统设置
     */
    public void openSetting() {
        ActivityLauncherKt.startNewTaskActivityByClass(SettingActivity.class);
        // 统计
        ServiceLocator.getCommonService().sendEvent(
                new WlbEvent.Builder("click")
                        .eventName("setting")
                        .page("mine")
                        .build()
        );
    }

    /**
     * 显示客服信息
     */
    public void showCustomerService(Activity activity) {
        if (ActivityStateChecker.isInvalid(activity)) {
            return;
        }

        // Fills the customer-service text with the QQ number from the home info cache. A non-empty
        // user number is appended on a new line so the account can be identified.
        String message = AppContextHolder.getContext().getString(R.string.tip_customer_service,
                HomeInfoCache.getQqNumber());
        String userNo = ServiceLocator.getAccountService().getUserNo();
        if (!TextUtils.isEmpty(userNo)) {
            message = message + "\n" + AppContextHolder.getContext().getString(R.string.tip_user_no)
                    + userNo;
        }

        OneButtonDialog dialog = OneButtonDialog.createDialog(activity)
                .setContentText(message)
                .setButtonTextRes(R.string.ok);
        // Unlike the usage-notice dialog, this one can be cancelled without pressing the button.
        dialog.setCancelable(true);
        dialog.show();
        // 统计
        ServiceLocator.getCommonService().sendEvent(
                new WlbEvent.Builder("click")
                        .eventName("customer")
                        .page("mine")
                        .build()
        );
    }

    /**
     * 客服图标点击
     */
    public void openCustomerIcon() {
        ActivityLauncherKt.launchHomeOrH5();
        // 统计
        ServiceLocator.getCommonService().sendEvent(
                new WlbEvent.Builder("click")
                        .eventName("customericon")
                        .page("mine")
                        .build()
        );
    }

    // 打开提现链接
    public void openWithdrawLink() {
        if (!ServiceLocator.getAccountService().isLogin()) {
            // On a successful login the callback re-enters this method, so the link opens right
            // after login.
            ServiceLocator.getAccountService().gotoLogin(null, loggedIn -> {
                onLoginResult(loggedIn);
            });
        } else if (!TextUtils.isEmpty(withdrawLink)) {
            // 跳转web
            WebConfig config = WebConfig.create().statusBarFontDark(false);
            ActivityLauncherKt.openH5WithPrivacyCheck(withdrawLink, config);
        }
    }

    // 登录返回，要求提现
    private void onLoginResult(Boolean loggedIn) {
        // Compares against Boolean.TRUE by identity; a null or false result does nothing.
        if (loggedIn == Boolean.TRUE) {
            openWithdrawLink();
        }
    }

    /**
     * 复制邀请码
     */
    public void shareInvite() {
        ClipboardUtil.copy(AppContextHolder.getContext(), inviteCode, "已复制到剪贴板");
        // 统计
        ServiceLocator.getCommonService().sendEvent(
                new WlbEvent.Builder("click")
                        .eventName("copyinvite")
                        .page("mine")
                        .build()
        );
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * 输入邀请码
     */
    public void onInvitationClick(Activity activity) {
        if (ActivityStateChecker.isInvalid(activity)) {
            return;
        }

        // When binding succeeds, onBindSuccess hides the invite-code input and shows a
        // confirmation toast.
        InviteCodeDialog.Companion.showDialog(activity, this::onBindSuccess);
        // 统计
        ServiceLocator.getCommonService().sendEvent(
                new WlbEvent.Builder("click")
                        .eventName("invitation")
                        .page("mine")
                        .build()
        );
    }

    private Unit onBindSuccess() {
        view.hideInputInviteCode();
        ToastUtil.show("绑定成功");
        return null;
    }

    /**
     * 从服务器拉取用户信息
     */
    public void refreshUserInfo() {
        ServiceLocator.getAccountService().getUserInfoFromServer(new ICallback<Object>() {
            @Override
            public void onResult(@Nullable Object aLeft) {
                // Only a UserInfoData result reaches the view; any other result, or a detached
                // view, is ignored.
                if (aLeft instanceof UserInfoData && view != null) {
                    view.updateInvite((UserInfoData) aLeft);
                }
            }
        });
    }

    /**
     * 使用说明
     */
    public void showUseRemind(Activity activity) {
        if (ActivityStateChecker.isInvalid(activity)) {
            return;
        }
        // The notice from the home info cache takes priority; an empty one falls back to the
        // built-in usage tip.
        String tip = HomeInfoCache.getNotice();
        if (TextUtils.isEmpty(tip)) {
            tip = AppContextHolder.getContext().getString(R.string.tip_use_remind);
        }
        OneButtonDialog dialog = OneButtonDialog.createDialog(activity)
                .setTitleRes(com.lib.health.R.string.hint)
                .setContentText(tip)
                .setButtonTextRes(R.string.ok);
        // Not cancellable, so the user has to press the button to close it.
        dialog.setCancelable(false);
        dialog.show();

    }

    // 分享本程序
    public void shareApp() {
        String url = Links.getResourceUrl(R.string.url_share_app);
        Map<String, String> replace = new HashMap<>();
        // Adds the package name as the packageName parameter of the share URL.
        replace.put("packageName", "com.smart.scan");
        url = ApkNameUtils.appendParams(url, replace);
        WXShareManager.shareWebpage(
                0,
                url,
                AppContextHolder.getContext().getString(R.string.share_app_title),
                AppContextHolder.getContext().getString(R.string.share_app_desc),
                null,
                new WXShareManager.ShareCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(@NonNull String errMsg) {
                        // Share errors are shown as a toast; success gives no feedback.
                        ToastUtil.show(errMsg);
                    }
                }
        );
        ServiceLocator.getCommonService().sendEvent(
                new WlbEvent.Builder("click")
                        .eventName("share")
                        .page("mine")
                        .build()
        );
    }

    /**
     * Runs on each LoginEvent. It refreshes name, avatar and VIP, then passes the event's second
     * component, cast to UserInfoData, to the view for the invite section. It then hands the pass
     * id to feedback, rechecks the sync state and reloads the invite tasks.
     */
    @Subscribe
    public void onReceiveSignInEvent(LoginEvent loginEvent) {
        // 更新用户UI
        refreshAll();

        // 更新邀请码、更新用户信息
        view.updateInvite((UserInfoData) loginEvent.component2());
        // 设置反馈信息
        FeedbackHelper.setNumericPassId(ServiceLocator.getAccountService().getPassId());

        // 更新远程同步状态
        refreshSyncState();

        // 加载新用户任务邀请数据
        loadBeInvitedTasks();
    }

    /**
     * Any EventConstants event posted on the bus triggers a remote sync.
     */
    @Subscribe
    public void onReceiveLoginSuccessEvent(EventConstants event) {
        syncRemoteData();
    }

    /**
     * 同步云端数据
     */
    public void loadRemoteData() {

        // Logged-out users are sent to login first, and a successful login runs this method again.
        // The return keeps the push from starting before login.
        if (!ServiceLocator.getAccountService().isLogin()) {
            ServiceLocator.getAccountService().gotoLogin(null,
                    new ICallback<Boolean>() {
                        @Override
                        public void onResult(@Nullable Boolean data) {
                            if (data == Boolean.TRUE) {
                                // 登录成功后继续该动作
                                loadRemoteData();
                            }
                        }
                    });
            return;
        }
        if (view != null) {
            // The loading indicator is turned off again in onSyncFinished once all local data has
            // been pushed.
            view.showHideLoading(true);
        }
        RemoteDataHelper helper = ScanDataManager.getInstance().getRemoteDataHelper();
        if (helper != null) {
            helper.pushAllLocalToRemote(() -> onSyncFinished());
        }
    }

    private Unit onSyncFinished() {
        if (view != null) {
            view.showHideLoading(false);
        }
        ToastUtil.show("同步完成！");
        return null;
    }

    // 检测远程数据状态
    public void refreshSyncState() {
        // Logged-out users have the sync view hidden. Otherwise the helper reports whether local
        // data still needs pushing.
        if (!ServiceLocator.getAccountService().isLogin()) {
            view.showOrHideSyncView(false);
            return;
        }
        RemoteDataHelper helper = ScanDataManager.getInstance().getRemoteDataHelper();
        if (helper != null) {
            helper.hasLocalDataNeedPushToRemote(b -> onSyncStateChanged(b));
        }
    }

    private Unit onSyncStateChanged(Boolean aBoolean) {
        // Only a true result shows the sync view; a false result leaves it unchanged, so hiding
        // happens only in the logged-out branch of refreshSyncState.
        if (aBoolean && isViewAttached()) {
            view.showOrHideSyncView(aBoolean);
        }
        return Unit.INSTANCE;
    }

    /**
     * 同步远程数据
     */
    public void syncRemoteData() {
        RemoteDataHelper helper = ScanDataManager.getInstance().getRemoteDataHelper();
        if (helper != null) {
            // The sync time is cleared first, then START is posted before the async sync begins.
            // postSyncCompleted posts COMPLETED from the sync callback, so subscribers see START
            // before COMPLETED.
            helper.clearSyncTime();
            EventBusHelper.post(new SyncRemoteEvent(SyncStatus.START));
            helper.syncAsync(() -> postSyncCompleted());
        }
    }

    public static Unit postSyncCompleted() {
        EventBusHelper.post(new SyncRemoteEvent(SyncStatus.COMPLETED));
        return Unit.INSTANCE;
    }

    /**
     * 处理反馈问题
     */
    public void onFeedbackClick() {
        // Feedback opens only after the privacy check allows it, but the click event is sent
        // immediately.
        IMainService.opt().checkPrivacyAllow(() -> openFeedbackPage());
        ServiceLocator.getCommonService().sendEvent(
                new WlbEvent.Builder("click")
                        .eventName("feedback")
                        .page("mine")
                        .build()
        );
    }

    public static Unit openFeedbackPage() {
        FeedbackHelper.openFeedback();
        return Unit.INSTANCE;
    }

    /**
     * 升级检查
     */
    public void onUpgradeClick() {
        // The manual update check also waits for the privacy check, and no click event is sent for
        // it.
        IMainService.opt().checkPrivacyAllow(() -> startUpgrade());
    }

    public static Unit startUpgrade() {
        UpgradeSdkHelper.getInstance().manualCheckUpdate();
        return Unit.INSTANCE;
    }
}
