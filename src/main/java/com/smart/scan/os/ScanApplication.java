/*
 * Boots the application process in two phases. attachBaseContext installs MultiDex, registers the
 * instance with AppContextHolder, fills the stats context with package, version, project, app name
 * and channel, and turns debug config off. onCreate then runs initComponents only in the main
 * process; every other process gets the empty initDebugHook instead. initComponents is
 * order-dependent: the looper guard is posted first, the async launcher is started midway, and the
 * data manager, logger and visibility observer run only after waitForLaunch returns.
 */
package com.smart.scan.os;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.smart.scan.dao.ScanDataManager;
import com.smart.scan.os.crash.CrashInterceptor;
import com.smart.scan.route.ARouterUtils;

import app.validate.DebugConfig;

import process.ProcessUtils;

import util.AppContext;
import logging.Logger2;

import app.bootstrap.AppInitializer;
import app.bootstrap.AppConfig;
import app.bootstrap.AppContextHolder;
import app.bootstrap.StartupHelper;

public class ScanApplication extends android.app.Application {
  @Override
  public void startActivity(android.content.Intent intent) {
    super.startActivity(intent);
  }
  
  @Override
  public void startActivity(android.content.Intent intent, android.os.Bundle options) {
    super.startActivity(intent, options);
  }
  
  public final void initLegacyHook()
  {
  }
  
  public final void configureRuntime()
  {
    // DebugConfig takes the same app name as AppConfig, and its enabled flag is always forced off
    // here, whatever the build.
    DebugConfig.appName = AppConfig.appName;
    DebugConfig.enabled = false;
  }
  
  public final void initStatsSdk()
  {
    // This runs from attachBaseContext, so these values are in place before onCreate and before
    // any step in initComponents reads them.
    AppContext.init(this);
    AppContext.setPackageName("com.smart.scan");
    AppContext.setVersionName("2.9.0");
    AppContext.setVersionCode(20900);
    AppContext.setProjectName("aiscan");
    AppContext.setAppName(AppConfig.appName);
    AppContext.setChannel("gf_default");
  }
  
  public final void initComponents()
  {
    // This only posts the guard to the main looper, so it starts once queued messages are
    // processed after onCreate returns. Exceptions thrown synchronously by the calls below are not
    // caught by it.
    CrashInterceptor.guardMainLooper();
    initClipboardManager();
    initLegacyHook();
    AppInitializer.initStorage(this);
    AppInitializer.initPermission(this);
    AppInitializer.initHook();
    // The steps between this call and waitForLaunch run while the async launcher is working.
    StartupHelper.startAsyncLauncher();
    AppInitializer.preInitAnalytics();
    ARouterUtils.init(this);
    AppInitializer.initServices(this);
    // This blocks until the launcher finishes, so ScanDataManager, Logger2 and VisibleObserver
    // always start after it.
    StartupHelper.waitForLaunch();
    ScanDataManager.getInstance().init(this);
    Logger2.configure(false, AppConfig.testMode);
    VisibleObserver.init();
  }
  
  public final void initClipboardManager()
  {
    // 通过反射提前用 Application 上下文初始化三星剪贴板管理器，失败时忽略
    try {
      Class<?> cls = Class.forName("android.sec.clipboard.ClipboardUIManager");
      // getInstance is static, so invoke gets a null receiver and the Application as its Context
      // argument. Any failure, including ClassNotFoundException when the class does not exist, is
      // swallowed.
      cls.getDeclaredMethod("getInstance", Context.class).invoke(null, this);
    } catch (Exception ignored) {
    }
  }
  
  public final void initDebugHook()
  {
  }
  
  @Override
  public void attachBaseContext(Context base)
  {
    super.attachBaseContext(base);
    // MultiDex is installed right after super, before any of the calls below load classes from
    // secondary dex files.
    MultiDex.install(base);
    AppContextHolder.setApplication(this);
    initStatsSdk();
    configureRuntime();
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    // Non-main processes skip all component setup.
    if (ProcessUtils.isMainProcess()) {
      initComponents();
    } else {
      initDebugHook();
    }
  }
  
  @Override
  public void onLowMemory()
  {
    super.onLowMemory();
  }
  
  @Override
  public void onTrimMemory(int level)
  {
    super.onTrimMemory(level);
  }
}
