package com.smart.scan.library.log.wlb;

import com.lib.service.data.WlbEvent;

import service.ServiceLocator;

/** Sends a StatisticEvent through the app's event service, as a WlbEvent named by its action. */
public class StatisticReporter {

    public static void report(StatisticEvent event) {
        ServiceLocator.getEventTracker().sendEvent(new WlbEvent.Builder(event.action)
                .setType(event.type)
                .setTabType(event.tabType)
                .build());
    }
}
