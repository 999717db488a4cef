package com.smart.scan.homepage.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.smart.scan.MainActivity;
import com.smart.scan.R;
import com.smart.scan.host.AppHost;
import com.smart.scan.jsbridge.BridgeWebActivity;
import com.smart.scan.vip.VipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/**
 * The mine tab of a guest: the sign-in prompt, the VIP card opening the VIP page, and the
 * customer-service entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void guestSeesTheSignInPromptAndTheVipCardAndCustomerServiceOpenTheirPages() {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        main.bottomTabView.getChildAt(3).performClick();
        host.run(Duration.ofSeconds(1));
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("登录/注册"));

        assertTrue(host.tap("解锁更多功能，尊享全部权益"));
        Activity vip = host.run(Duration.ofSeconds(2));
        assertTrue(vip instanceof VipActivity);
        vip.onBackPressed();
        host.run(Duration.ofSeconds(1));

        // The customer-service row tells the QQ number; the icon at the top opens the call-center page.
        main.findViewById(R.id.rl_customer_service).performClick();
        assertTrue(AppHost.texts(host.dialog().getWindow().getDecorView()).contains("客服QQ：10000"));
        host.dialog().dismiss();
        host.run(Duration.ofSeconds(1));
        assertTrue(host.tap("联系客服"));
        Activity callCenter = host.run(Duration.ofSeconds(2));
        assertTrue(callCenter instanceof BridgeWebActivity);
        assertTrue(callCenter.getIntent().getStringExtra("param_url").endsWith("/h5/callCenter"));
    }
}
