package com.ixnotro.txtapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Moves through the app as a user does: a tap on a view, then the screen that it starts.
 */
final class Taps {

    private static final Map<Activity, ActivityController<?>> running = new HashMap<>();

    private Taps() {
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        running.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * A screen that finished itself is paused, stopped and destroyed, as the system does.
     */
    static void settle(Activity activity) {
        ActivityController<?> controller = running.get(activity);
        if (activity.isFinishing() && controller != null) {
            running.remove(activity);
            controller.pause().stop().destroy();
        }
    }

    /**
     * Taps the view, checks that it started cls and opens that screen with the started intent.
     */
    static <T extends Activity> T tap(Activity from, int id, Class<T> cls) {
        Intent started = tap(from, id);
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return open(cls, started);
    }

    /**
     * Taps the view and returns the intent that it started.
     */
    static Intent tap(Activity from, int id) {
        from.findViewById(id).performClick();
        settle(from);
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T back(Activity from, Class<T> cls) {
        from.onBackPressed();
        settle(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return open(cls, started);
    }

    /**
     * Whether a screen of this kind still has its "close_all" receiver registered.
     */
    static boolean listening(Class<?> screen) {
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("close_all"))) {
            if (receiver.getClass().getEnclosingClass() == screen) {
                return true;
            }
        }
        return false;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
