package com.smart.scan.homepage.flash.presenter;

/**
 * 启动页计时结束回调
 */
public interface ITimerCallBack {
    void timeFinish();
}
