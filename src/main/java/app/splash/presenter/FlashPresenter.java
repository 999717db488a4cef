/*
 * Splash presenter built around one FlashLoader. startLoading runs the loader's 1.5-second timer,
 * and when it finishes the main screen opens only if a view is still attached. loadRemoteConfig
 * starts the config fetch. attachView can also run launch initialization.
 */
package app.splash.presenter;

import com.smart.scan.homepage.flash.view.IFlashView;
import com.smart.scan.platform.PlatformFeatures;

import java.util.List;

import app.splash.model.FlashItem;

import app.splash.model.FlashLoader;

import app.bootstrap.AppContextHolder;

import feature.FeatureSwitch;

import launch.LaunchInitializer;

/**
 * 启动页 Presenter
 */
public class FlashPresenter extends BasePresenter<IFlashView> {
    /**
     * One loader per presenter, shared by the timer and the config fetch.
     */
    public final FlashLoader loader = new FlashLoader();

    /**
     * A timer that finishes after detachView does nothing here.
     */
    private void gotoMainIfAttached() {
        if (isViewAttached()) {
            view.gotoMainActivity();
        }
    }

    public void startLoading() {
        // 1.5 s 之后 开始启动
        loader.startTimer(() -> gotoMainIfAttached());
    }

    @Override
    public void attachView(IFlashView view) {
        super.attachView(view);
        // Stores the view first, then runs launch initialization with the view's activity, but
        // only when the feature switch is on.
        if (FeatureSwitch.isEnabled()) {
            LaunchInitializer.INSTANCE.init(AppContextHolder.getContext(), view.optActivity());
        }
    }

    public List<FlashItem> getFlashItems() {
        return PlatformFeatures.getGuidanceItems();
    }


    /**
     * 加载首页配置
     */
    public void loadRemoteConfig() {
        loader.fetchRemoteConfig();
    }

    public boolean isViewAttached() {
        return view != null;
    }

}
