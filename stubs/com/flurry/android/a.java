// Stand-in for the analytics service's SDK. The SDK that Maven Central serves has no start that
// takes only a listener and no flush, and needs the service's key and servers. This one keeps the
// session, its properties and its events in memory, and hands flushed events to the log.
package com.flurry.android;

import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a {
    private static boolean sessionOn;
    public static final Map<String, String> properties = new HashMap<>();
    public static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();

    /** Starts the session and tells the listener. */
    public static void a(b listener) {
        sessionOn = true;
        listener.a();
    }

    /** Whether a session is on. */
    public static boolean a() {
        return sessionOn;
    }

    /** Records an event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        if (sessionOn) {
            events.add(new AbstractMap.SimpleEntry<String, Map<String, String>>(event, new HashMap<>(params)));
        }
    }

    /** Sets a session property. */
    public static void a(String key, String value) {
        if (sessionOn) {
            properties.put(key, value);
        }
    }

    /** Hands the recorded events on and empties the queue. */
    public static void b() {
        for (Map.Entry<String, Map<String, String>> event : events) {
            Log.i("Analytics", event.getKey() + " " + event.getValue());
        }
        events.clear();
    }
}
