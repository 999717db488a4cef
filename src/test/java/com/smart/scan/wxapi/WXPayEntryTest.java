package com.smart.scan.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.smart.scan.R;
import com.smart.scan.host.AppHost;
import com.smart.scan.utils.ActivityLauncherKt;
import com.smart.scan.vip.VipActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import service.ServiceLocator;

/** WeChat's pay answer, started on the app's pay entry, reaches the VIP page that waits for it; the user stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void payAnswerReachesTheVipPageAndTheUserStaysUnpaid() {
        AppHost host = new AppHost();
        host.launch();
        host.run(Duration.ofMillis(500));
        host.tap("同意");
        host.run(Duration.ofSeconds(3));
        // The VIP page, opened as the home tab opens it, is the page that asks to pay.
        ActivityLauncherKt.openVip(null, "home", null);
        Activity vip = host.run(Duration.ofSeconds(2));
        assertTrue(vip instanceof VipActivity);

        // As WeChat answers: the PayResp bundle (its type ConstantsAPI.COMMAND_PAY_BY_WX) sent to <package>.wxapi.WXPayEntryActivity.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = "wx-prepay-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.smart.scan";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(vip.getApplicationContext(), args));

        assertTrue(host.run(Duration.ofSeconds(1)) == vip);
        assertFalse(host.screens().stream().anyMatch(a -> a instanceof WXPayEntryActivity));
        String js = shadowOf(findWebView(vip.getWindow().getDecorView())).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("jsx_onWxPayResult") && js.contains("code\\\\\\\":0"));
        assertFalse(ServiceLocator.getUserService().isVip());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
