package user;

import com.lib.service.data.WlbEvent;

import service.ServiceLocator;

/** The main screen's statistics sender: hands its events to the WLB statistics service. */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void sendEvent(WlbEvent event) {
        ServiceLocator.getWlbService().sendEvent(event);
    }
}
