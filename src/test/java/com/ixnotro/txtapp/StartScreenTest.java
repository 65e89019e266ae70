/*
 * Opens the start screen (firstActivity) under Robolectric and checks what its taps start or show,
 * that back first closes an open summary, that files are wiped only on a first start (marked by
 * the "PRe" flag "1"), and that an EXIT extra finishes it. Each test opens its own screen through
 * Taps, which also destroys a screen that finished itself after a tap.
 */
package com.ixnotro.txtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensStartScreenWhoseTapsLeadOn() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        firstActivity first = Taps.open(firstActivity.class, launch);
        assertTrue(((TextView) first.findViewById(R.id.kholase2)).getText().toString().startsWith("A short placeholder summary"));

        // Each tap returns the intent it started: web links are matched against string resources,
        // and the store link only by its target package.
        assertEquals(app.getString(R.string.site), Taps.tap(first, R.id.saitbest).getDataString());
        assertEquals(app.getString(R.string.chanel), Taps.tap(first, R.id.chanellbest).getDataString());
        assertEquals("com.farsitel.bazaar", Taps.tap(first, R.id.barnamenevis).getPackage());

        first.findViewById(R.id.bestnovelsimage).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.rlta).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.textehktar).getVisibility());

        View summary = first.findViewById(R.id.relkholase);
        // With the summary open, back closes it instead of leaving, and a tap on the summary
        // itself closes it too.
        first.findViewById(R.id.roman2).performClick();
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_kholase).getVisibility());
        first.onBackPressed();
        assertEquals(View.GONE, summary.getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ll_kholase).getVisibility());
        first.findViewById(R.id.roman2).performClick();
        summary.performClick();
        assertEquals(View.GONE, summary.getVisibility());

        // The two reader screens leave this screen running; only the picture screen finishes it,
        // so Taps.tap destroys it here.
        Taps.tap(first, R.id.btnvaragh, MainActivity.class);
        assertFalse(first.isFinishing());
        Taps.tap(first, R.id.btnscrol, MainActivity2.class);
        Taps.tap(first, R.id.tasvir, TasvirCover.class);
        assertTrue(first.isFinishing());
        View blink = first.findViewById(R.id.ll2);
        // Once destroyed, the blinking row must keep its visibility through 300 ms of main-looper
        // time, and its "close_all" receiver must be gone.
        int shown = blink.getVisibility();
        Taps.idle(300);
        assertEquals(shown, blink.getVisibility());
        assertFalse(Taps.listening(firstActivity.class));
    }

    @Test
    public void storeLinkWithoutTheStoreKeepsTheScreen() {
        firstActivity first = Taps.open(firstActivity.class, null);
        // Makes a start with no matching activity throw, as on a device without the store, so the
        // click must catch it.
        shadowOf(app).checkActivities(true);
        first.findViewById(R.id.barnamenevis).performClick();
        assertFalse(first.isFinishing());
    }

    @Test
    public void backWithSummaryClosedLeaves() {
        firstActivity first = Taps.open(firstActivity.class, null);
        first.onBackPressed();
        assertTrue(first.isFinishing());
    }

    @Test
    public void dataIsClearedOncePerVersionCode() throws Exception {
        File old = new File(app.getFilesDir(), "old");
        assertTrue(old.createNewFile());
        Taps.open(firstActivity.class, null);
        assertFalse(old.exists());
        assertTrue(app.getSharedPreferences("PRe", 0).getBoolean("1", false));

        // A second start finds the flag already set and keeps the new file.
        assertTrue(old.createNewFile());
        Taps.open(firstActivity.class, null);
        assertTrue(old.exists());
    }

    @Test
    public void exitExtraFinishes() {
        assertTrue(Taps.open(firstActivity.class, new Intent(app, firstActivity.class).putExtra("EXIT", true)).isFinishing());
    }
}
