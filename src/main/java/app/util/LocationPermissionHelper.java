/*
 * Handles location access in two stages: first the runtime location permission through
 * PermissionUtil, then, from Android 9 (API 28) on, whether the GPS or network provider is
 * switched on. checkLocationEnabled and requestLocationPermission both reach the second stage
 * through observeLocationEnabled, which reads the provider state on a background scheduler and
 * delivers it on the main thread. When both providers are off, requestLocationPermission shows
 * LocationGuideDialog, whose action opens the system location settings through
 * openLocationSettings.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lib.base.callback.ICallback;
import com.smart.scan.permission.PermissionUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

import app.dialog.LocationGuideDialog;
import permission.callback.PermissionListener;
import io.reactivex.Observable;
import app.rx.android.MainScheduler;
import schedulers.SchedulerProvider;
import toast.ToastUtil;

/**
 * 用于处理定位权限和定位开关的帮助类
 */
public class LocationPermissionHelper {


    public static void checkLocationEnabled(FragmentActivity context, ICallback<Boolean> callback) {
        PermissionUtil.requestLocationPermission(new ICallback<Boolean>() {
            @Override
            public void onResult(@Nullable Boolean granted) {
                // A denial and a null result both count as not granted, because the value is
                // compared with the Boolean.TRUE instance.
                if (granted != Boolean.TRUE) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }
                // 安卓9以下不判断定位开关
                if (Build.VERSION.SDK_INT < 28) {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    // 安卓9+，需要判断定位开关
                    observeLocationEnabled(context, enabled -> notifyResult(callback, enabled));
                }
            }

            private void notifyResult(@Nullable ICallback<Boolean> callback, Boolean enabled) throws Exception {
                if (callback != null) {
                    callback.onResult(enabled);
                }
            }
        });
    }

    /**
     * 监听定位开关状态
     */
    @SuppressLint("CheckResult")
    public static void observeLocationEnabled(Context context, Consumer<Boolean> callback) {
        // A null context returns without subscribing, so the callback is never invoked.
        if (context == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
                    // Each call creates a new source object, so this flag is not shared between
                    // calls; it holds the result of the latest provider check.
                    public boolean locationEnabled = true;

                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        try {
                            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                            // Location counts as on when either the GPS provider or the network
                            // provider is enabled.
                            locationEnabled = gps || network;
                        } catch (Exception e) {
                            // 出错时按已开启处理
                            locationEnabled = true;
                        }
                        // Exactly one value is emitted before completion, so the callback runs
                        // once on the main thread; the returned Disposable is not kept, so the
                        // check cannot be cancelled.
                        emitter.onNext(locationEnabled);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(SchedulerProvider.background())
                .observeOn(MainScheduler.mainThread())
                .subscribe(callback);
    }

    public static void openLocationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // settings screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void requestLocationPermission(FragmentActivity activity, ICallback<Boolean> callback) {
        PermissionUtil.showLocationPermissionDialog(activity, new PermissionListener() {
            @Override
            public void onPermissionResult(List<String> granted, List<String> denied) {
                // This branch only shows a toast saying the feature needs location permission; the
                // callback is not called.
                ToastUtil.show("使用该功能需要定位权限");
            }

            @Override
            public void onPermissionDenied(List<String> grantedPermissions) {
                // 安卓9以下不判断定位开关
                if (Build.VERSION.SDK_INT < 28) {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    // 安卓9+，需要判断定位开关
                    observeLocationEnabled(activity, enabled -> handlePermissionResult(callback, activity, enabled));
                }
            }

            private void handlePermissionResult(ICallback<Boolean> callback, FragmentActivity activity, Boolean isEnableLocation) throws Exception {
                // An enabled provider reports true; otherwise the guide dialog is shown, and this
                // method does not call the callback on that path.
                if (isEnableLocation) {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    // 授权了定位但是没有开启定位服务
                    LocationGuideDialog.Companion.showDialog(activity, () -> {
                        openLocationSettings(activity);
                        // The dialog's action must return a value, so the lambda returns null
                        // after opening settings.
                        return null;
                    });
                }
            }
        });
    }
}
