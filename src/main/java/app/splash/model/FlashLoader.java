/*
 * Drives the splash countdown and the fetch of the home configuration. startTimer runs a
 * 1.5-second timer with 500 ms ticks, sets timeUp near the end and calls back when it finishes.
 * cancelTimer stops the timer. fetchRemoteConfig sets the static ready flag on every successful
 * response. For a non-null entity it then saves the config, registers two detection models for
 * preloading, prepares the AR plugin and posts a HomeConfigEvent. A failed fetch changes nothing.
 */
package app.splash.model;

import android.os.CountDownTimer;

import androidx.annotation.Nullable;

import com.lib.remote.RequestCallback;
import com.lib.service_count.ICountService;
import com.smart.scan.api.ScanApiRequests;
import com.smart.scan.homepage.event.HomeConfigEvent;
import com.smart.scan.homepage.flash.presenter.ITimerCallBack;
import com.smart.scan.homepage.home.bean.DataModel;
import com.smart.scan.homepage.home.bean.HomeInfoEntity;

import java.util.ArrayList;

import util.KeyValueStore;

import common.EventBusHelper;

import ar.syvovel.ArPluginManager;

import app.home.cache.HomeInfoCache;

import app.bootstrap.AppContextHolder;

/**
 * 启动页计时与首页配置拉取
 */
public class FlashLoader {
    public CountDownTimer timer;
    /**
     * Static, so one value is shared by all loaders. A successful fetch sets it true even when the
     * body is null.
     */
    public static boolean ready;
    public boolean timeUp = false;

    public static void setReady(boolean value) {
        FlashLoader.ready = value;
    }

    public static boolean isReady() {
        return FlashLoader.ready;
    }

    public void cancelTimer(){
        if (timer != null) {
            timer.cancel();
        }
    }
    /**
     * Each call creates a new timer and overwrites the field, so cancelTimer acts only on the
     * latest one.
     */
    public void startTimer(ITimerCallBack callback) {
        timer = new CountDownTimer(1500, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                // True only when a tick lands with under 500 ms left: 1000/500 gives 2, while
                // 499/500 gives 0.
                if ((int) ((millisUntilFinished / 500)) == 0) {
                    timeUp = true;
                }
            }

            @Override
            public void onFinish() {
                // Runs when the countdown completes; cancelling first prevents it.
                callback.timeFinish();
            }
        };
        timer.start();
    }


    public void fetchRemoteConfig() {
        ScanApiRequests.fetchHomeConfig(new RequestCallback<HomeInfoEntity>() {
            @Override
            public void onSuccess(@Nullable HomeInfoEntity entity) {
                // Set before the null check, so ready is also marked true for an empty response.
                setReady(true);
                if (entity != null) {
                    KeyValueStore.putLong("key_fetch_remote_config_time", System.currentTimeMillis());
                    HomeInfoCache.saveHomeInfo(entity);
                    // 配置下载模型
                    DataModel dataModel = entity.getModels();
                    // For each of the two models, the name keys its URL, its model-file MD5 and
                    // its class-file MD5. The names are then collected and preloaded together.
                    if (dataModel != null && dataModel.valid()) {
                        ICountService countService = ICountService.opt();
                        if (countService != null) {
                            ArrayList<String> urls = new ArrayList<>();
                            countService.setUrl(dataModel.getYolo4().getName(), dataModel.getYolo4().getUrl());
                            countService.putModelFileMd5(dataModel.getYolo4().getName(), dataModel.getYolo4().getTf());
                            countService.putClassFileMd5(dataModel.getYolo4().getName(), dataModel.getYolo4().getTxt());
                            urls.add(dataModel.getYolo4().getName());
                            countService.setUrl(dataModel.getYolo5().getName(), dataModel.getYolo5().getUrl());
                            countService.putModelFileMd5(dataModel.getYolo5().getName(), dataModel.getYolo5().getTf());
                            countService.putClassFileMd5(dataModel.getYolo5().getName(), dataModel.getYolo5().getTxt());
                            urls.add(dataModel.getYolo5().getName());
                            countService.preLoad(AppContextHolder.getContext(), urls);
                        }
                    }

                    // AR插件
                    ArPluginManager.INSTANCE.prepareRequestPlugin(entity, true);
                    // Posted after the cache is saved, so subscribers that read HomeInfoCache see
                    // the new config.
                    EventBusHelper.post(new HomeConfigEvent());

                }
            }

            @Override
            public void onFail(int code, @Nullable String msg) {
            }

            @Override
            public void onCompleted() {

            }
        });
    }

}
