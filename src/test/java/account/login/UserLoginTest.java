package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import com.lib.account.data.UserInfoData;
import com.lib.remote.RequestCallback;
import com.smart.scan.account.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.AppContextHolder;
import app.event.LoginEvent;
import util.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    public static class Screen {
        final List<LoginEvent> events = new ArrayList<>();

        @Subscribe
        public void onLogin(LoginEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() {
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
        KeyValueStore.init(RuntimeEnvironment.getApplication());
    }

    /** With nobody signed in to the user center, a user-info request signs out and tells the screens so. */
    @Test
    public void userInfoWithoutSignInPostsASignedOutLoginEvent() {
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        List<String> failures = new ArrayList<>();
        UserLogin.INSTANCE.fetchUserInfo("req-1", new RequestCallback<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData data) {
                failures.add("success");
            }

            @Override
            public void onFail(int code, String msg) {
                failures.add(code + " " + msg);
            }
        }, true);
        EventBus.getDefault().unregister(screen);

        assertEquals(List.of("-1 failed"), failures);
        assertFalse(AccountManager.isLogin());
        assertEquals(1, screen.events.size());
        assertEquals("req-1", screen.events.get(0).getReqId());
        assertNull(screen.events.get(0).getUserInfo());
    }
}
