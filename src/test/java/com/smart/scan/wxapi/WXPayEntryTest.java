package com.smart.scan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.lib.main_service.IMainService;
import com.lib.remote.RequestCallback;
import com.smart.scan.api.ReportRequests;
import com.smart.scan.host.AppHost;
import com.smart.scan.report.NeedReportData;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.event.WxPayRespEvent;
import scanserver.ScanServer;
import service.ServiceLocator;

/**
 * WeChat's pay answer, started on the app's pay entry, is handed on as a WxPayRespEvent; the user stays unpaid.
 * A paid order is reported and finished on the next check.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {

    public static class Waiter {
        final List<WxPayRespEvent> answers = new ArrayList<>();

        @Subscribe
        public void onPayResp(WxPayRespEvent event) {
            answers.add(event);
        }
    }

    @Test
    public void payAnswerIsHandedOnAndTheUserStaysUnpaid() {
        AppHost host = new AppHost();
        Waiter waiter = new Waiter();
        EventBus.getDefault().register(waiter);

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
        assertTrue(MMessageActV2.send(host.application(), args));
        host.run(Duration.ofSeconds(1));

        EventBus.getDefault().unregister(waiter);
        assertEquals(1, waiter.answers.size());
        assertEquals(0, waiter.answers.get(0).getRespCode());
        assertFalse(host.screens().stream().anyMatch(a -> a instanceof WXPayEntryActivity && !a.isFinishing()));
        assertFalse(ServiceLocator.getUserService().isVip());
    }

    @Test
    public void aPaidOrderIsReportedAfterChecksThatFoundNone() throws Exception {
        ScanServer server = AppHost.startServer();
        AppHost host = new AppHost();
        String ticket = host.signIn(host.startToMainScreen());
        for (int i = 0; i < 12; i++) {
            IMainService.get().checkReport();
            host.run(Duration.ofMillis(300));
        }
        server.setPaid(ticket);
        IMainService.get().checkReport();
        host.run(Duration.ofSeconds(1));

        // The order was finished, so the server has none left to report.
        AtomicReference<List<?>> left = new AtomicReference<>();
        ReportRequests.INSTANCE.queryNeedReport(new RequestCallback<NeedReportData>() {
            @Override
            public void onSuccess(NeedReportData data) {
                left.set(data.getOrderList());
            }
        });
        host.run(Duration.ofSeconds(1));
        assertEquals(List.of(), left.get());
    }
}
