// Stand-in for Firebase Remote Config. There is no server here: a fetch brings only the values a
// test has put in SERVER, and activates them over the defaults read from the app's XML resource.
package com.google.firebase.remoteconfig;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class k {
    /** The values the remote config server would hand out: only what a test has put in. */
    public static final Map<String, String> SERVER = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public interface OnCompleteListener {
        void a(Task task);
    }

    /** The fetch-and-activate task; it always succeeds, as the values come from no network. */
    public class Task {
        private boolean updated;

        /** Adds a listener, called on the main looper once the fetched values are active. */
        public void b(Activity activity, OnCompleteListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Log.d("RemoteConfig", "fetched " + SERVER);
                updated = !SERVER.isEmpty();
                active.putAll(SERVER);
                listener.a(this);
            });
        }

        /** Whether the task succeeded. */
        public boolean n() {
            return true;
        }

        /** Whether the activation changed the active values. */
        public boolean k() {
            return updated;
        }
    }

    /** The instance for the app; it keeps nothing between app starts. */
    public static k e() {
        // Gives a fresh, empty object per call, unlike Firebase's single shared instance.
        return new k();
    }

    public void r(p configSettings) {
    }

    /** Sets the defaults from an XML resource of entries with a key and a value. */
    public void s(int resourceId) {
        try (XmlResourceParser xml = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String key = null;
            for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(xml.getName())) {
                    key = xml.nextText().trim();
                } else if (event == XmlPullParser.START_TAG && "value".equals(xml.getName())) {
                    defaults.put(key, xml.nextText().trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad remote config defaults", e);
        }
    }

    /** Fetches and activates. */
    public Task c() {
        return new Task();
    }

    /** The active value of a key as a boolean, else its default, else false. */
    public boolean d(String key) {
        // Only "true", in any case, is true here; Firebase also accepts "1" and "yes".
        return Boolean.parseBoolean(active.getOrDefault(key, defaults.get(key)));
    }
}
