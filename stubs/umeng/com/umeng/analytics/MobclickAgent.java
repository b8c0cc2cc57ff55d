// Stand-in for the analytics SDK's event API: each event that would be sent is written to the log (System.out) and kept in memory (getEvents).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    public static final class Event {
        public final String id;
        public final Map<String, Object> values;

        Event(String id, Map<String, Object> values) {
            this.id = id;
            this.values = values;
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
        if (eventId == null || eventId.isEmpty()) return;
        Event e = new Event(eventId, values == null ? new LinkedHashMap<>() : new LinkedHashMap<>(values));
        System.out.println("UMLog: event " + e.id + " " + e.values);
        EVENTS.add(e);
    }

    public static List<Event> getEvents() { return new ArrayList<>(EVENTS); }
}
