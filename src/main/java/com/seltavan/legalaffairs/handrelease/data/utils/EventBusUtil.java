/*
 * Wraps an int type and an optional Bundle in an Event and posts it on the default EventBus;
 * postEvent always sends a null extra.
 */
package com.seltavan.legalaffairs.handrelease.data.utils;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts numbered events; BaseActivity hands each to onEventMainThread(type, extra).
 */
public class EventBusUtil {

    public static void postEvent(int type) {
        EventBus.getDefault().post(new Event(type, null));
    }

    public static class Event {
        public final int type;
        public final Bundle extra;

        public Event(int type, Bundle extra) {
            this.type = type;
            this.extra = extra;
        }
    }
}
