package com.lib.hwar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lib.service_hwar.IHwArService;

import app.detect.ArInitializer;
import app.display.ArDisplayUtil;
import json.JsonParams;

/**
 * The Huawei AR measure service (/hwar/service): tells whether this is a Huawei device with AR
 * Engine, and opens the measuring screen.
 */
@Route(name = "华为AR测量服务", path = "/hwar/service")
public class HwArServiceImpl implements IHwArService {
    @Override
    public void init(Application application) {
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isHuaweiProduct(Context context) {
        return ArDisplayUtil.isHuaweiDevice();
    }

    @Override
    public boolean supportHwAr(Context context) {
        return isHuaweiProduct(context) && ArDisplayUtil.isDradaTraReady(context);
    }

    @Override
    public void initHwAr(Context context) {
        ArInitializer.initialize(context);
    }

    /**
     * measureType is "0" (line) or "1" (height); the screen takes it as a number.
     */
    @Override
    public void startHwArActivity(Context context, String measureType, JsonParams params) {
        Intent intent = new Intent(context, HwArActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(HwArActivity.MEASURE_TYPE_KEY, "1".equals(measureType) ? 1 : 0);
        intent.putExtra("paramsJson", params == null ? "" : params.toString());
        context.startActivity(intent);
    }
}
