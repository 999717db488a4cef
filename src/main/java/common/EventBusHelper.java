package common;

import org.greenrobot.eventbus.EventBus;

/** The default EventBus; registering twice or unregistering an unknown subscriber is a no-op. */
public final class EventBusHelper {
    private EventBusHelper() {}

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
