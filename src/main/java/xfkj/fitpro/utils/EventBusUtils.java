package xfkj.fitpro.utils;

import org.greenrobot.eventbus.EventBus;

/** Posts app events to the subscribed screens. */
public class EventBusUtils {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
