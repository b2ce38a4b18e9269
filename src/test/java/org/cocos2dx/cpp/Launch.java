package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start, not a test: launches AppActivity as Android would and prints the app's log. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // ShadowLog prints to stdout. idle then delivers the stubs' posted callbacks, so their log
        // lines appear too.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
