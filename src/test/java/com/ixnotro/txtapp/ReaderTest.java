/*
 * Robolectric tests for the scrolling part readers, their menu, the settings screen and the font
 * view. openMenu reaches MainActivity2 from the first activity, and openPartThree opens Subject_3
 * from it. background and text read the colours and text view that every part shares by id. The
 * tests cover opening each part with its resume extra and going back, default text and colours,
 * and keeping the scroll place. They also cover mood handling, saving settings back into a part,
 * returning to part six, and a font view keeping its typeface when a font file is missing.
 */
package com.ixnotro.txtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Aligned by index, so BUTTONS[n - 1] must open PARTS[n - 1].
     */
    private static final int[] BUTTONS = {R.id.btnscrol1, R.id.btnscrol2, R.id.btnscrol3, R.id.btnscrol4, R.id.btnscrol5, R.id.btnscrol6};
    private static final Class<?>[] PARTS = {Subject_1.class, Subject_2.class, Subject_3.class, Subject_4.class, Subject_5.class, Subject_6.class};
    private final Application app = RuntimeEnvironment.getApplication();

    private static MainActivity2 openMenu() {
        return Taps.tap(Taps.open(firstActivity.class, null), R.id.btnscrol, MainActivity2.class);
    }

    private static Subject_3 openPartThree() {
        return Taps.tap(openMenu(), R.id.btnscrol3, Subject_3.class);
    }

    private static int background(android.app.Activity reader) {
        // Works only when the background was set as a solid colour, which gives a ColorDrawable.
        return ((ColorDrawable) reader.findViewById(R.id.poshtzamine).getBackground()).getColor();
    }

    private static TextView text(android.app.Activity reader) {
        return reader.findViewById(R.id.textscrol1);
    }

    @Test
    public void menuOpensEachPartAndBackReturnsToStart() {
        for (int n = 1; n <= 6; n++) {
            MainActivity2 menu = openMenu();
            // The started part carries "resume" + n set to 1, for example "resume3" for part
            // three, and the menu finishes.
            Intent started = Taps.tap(menu, BUTTONS[n - 1]);
            assertEquals(PARTS[n - 1].getName(), started.getComponent().getClassName());
            assertEquals(1, started.getIntExtra("resume" + n, 0));
            assertTrue(menu.isFinishing());
            assertFalse(Taps.listening(MainActivity2.class));
            // Builds the part from that same intent. Going back from it must leave it no longer
            // listening.
            Activity part = Taps.open(PARTS[n - 1].asSubclass(Activity.class), started);
            part.onBackPressed();
            Taps.settle(part);
            assertFalse(Taps.listening(PARTS[n - 1]));
        }
        MainActivity2 menu = openMenu();
        // Once the menu has gone back, ll2's visibility must stay as it was through 300 ms of
        // idling.
        View blink = menu.findViewById(R.id.ll2);
        Taps.back(menu, firstActivity.class);
        int shown = blink.getVisibility();
        Taps.idle(300);
        assertEquals(shown, blink.getVisibility());
    }

    @Test
    public void partReaderShowsItsTextAndKeepsItsPlace() {
        Subject_3 reader = openPartThree();
        // With fresh preferences the part shows its raw file unchanged at size 18, spacing 1 and
        // the day colours.
        assertEquals(Subject_1.readRawTextFile(app, R.raw.data3), text(reader).getText().toString());
        assertEquals(18f, text(reader).getTextSize(), 0.01f);
        assertEquals(1f, text(reader).getLineSpacingExtra(), 0.01f);
        assertEquals(Color.parseColor("#f1f1f1"), background(reader));
        assertEquals(Color.parseColor("#303235"), text(reader).getCurrentTextColor());

        ScrollView scroll = reader.findViewById(R.id.scrollviewid1);
        // Part three opened from the menu again must restore the 300 px scroll offset.
        scroll.scrollTo(0, 300);
        assertEquals(300, scroll.getScrollY());
        MainActivity2 menu = Taps.back(reader, MainActivity2.class);
        reader = Taps.tap(menu, R.id.btnscrol3, Subject_3.class);
        Taps.idle(100);
        assertEquals(300, ((ScrollView) reader.findViewById(R.id.scrollviewid1)).getScrollY());

        // The settings intent carries the part's number in "fffgg".
        Intent settings = Taps.tap(reader, R.id.settingi);
        assertEquals(setting.class.getName(), settings.getComponent().getClassName());
        assertEquals(3, settings.getIntExtra("fffgg", 0));
    }

    @Test
    public void withoutResumeAPartOpensAtTheTop() {
        Subject_3 reader = openPartThree();
        ((ScrollView) reader.findViewById(R.id.scrollviewid1)).scrollTo(0, 300);
        Taps.back(reader, MainActivity2.class);
        // Opened with no intent, and so with no "resume3", the part starts at the top even after
        // an earlier scroll.
        reader = Taps.open(Subject_3.class, null);
        Taps.idle(100);
        assertEquals(0, ((ScrollView) reader.findViewById(R.id.scrollviewid1)).getScrollY());
    }

    @Test
    public void aMoodOtherThanDayGivesNightColours() {
        // Any mood other than "day", here "sepia", gives the night colours.
        app.getSharedPreferences("setting", 0).edit().putString("mood", "sepia").commit();
        Subject_3 reader = openPartThree();
        assertEquals(Color.parseColor("#45565e"), background(reader));
        assertEquals(Color.parseColor("#b0bac1"), text(reader).getCurrentTextColor());
    }

    @Test
    public void settingsShowSavedValuesAndBackSavesThemForThePart() {
        setting settings = Taps.tap(openPartThree(), R.id.settingi, setting.class);
        TextView preview = settings.findViewById(R.id.test);
        SeekBar size = settings.findViewById(R.id.sbsize);
        assertEquals(18, size.getProgress());
        // The settings screen shows spacing 2 by default, while the reader tests above expect 1.
        assertEquals(2, ((SeekBar) settings.findViewById(R.id.sbspace)).getProgress());
        assertEquals(18f, preview.getTextSize(), 0.01f);
        assertEquals(2f, preview.getLineSpacingExtra(), 0.01f);
        assertEquals(Color.parseColor("#303235"), preview.getCurrentTextColor());

        // The preview follows each control at once. The night preview colour is not the reader's
        // night colour.
        size.setProgress(30);
        settings.findViewById(R.id.rbnight).performClick();
        assertEquals(30f, preview.getTextSize(), 0.01f);
        assertEquals(Color.parseColor("#dde8f1"), preview.getCurrentTextColor());

        // Back stores size and mood under "setting", and the part reopens with them applied.
        Subject_3 reader = Taps.back(settings, Subject_3.class);
        assertEquals(30, app.getSharedPreferences("setting", 0).getInt("size", 0));
        assertEquals("night", app.getSharedPreferences("setting", 0).getString("mood", ""));
        assertEquals(30f, text(reader).getTextSize(), 0.01f);
        assertEquals(Color.parseColor("#b0bac1"), text(reader).getCurrentTextColor());
    }

    @Test
    public void settingsOpenedFromPartSixReturnThere() {
        setting settings = Taps.open(setting.class, new Intent(app, setting.class).putExtra("fffgg", 6));
        // "fffgg" of 6 makes back land on Subject_6 with "resume6" set to 1.
        assertEquals(1, Taps.back(settings, Subject_6.class).getIntent().getIntExtra("resume6", 0));
    }

    @Test
    public void fontViewTakesItsLayoutFontAndKeepsItWhenAFontIsMissing() {
        // The label inside the first menu button takes its font from the layout, so it is not the
        // default typeface.
        TextViewPlus label = (TextViewPlus) ((ViewGroup) openMenu().findViewById(R.id.btnscrol1)).getChildAt(0);
        Typeface font = label.getTypeface();
        assertNotEquals(Typeface.DEFAULT, font);

        // A font that cannot be loaded returns false, keeps the current typeface and logs under
        // the "TextView" tag.
        assertFalse(label.setCustomFont(app, "font/none.ttf"));
        assertEquals(font, label.getTypeface());
        assertTrue(ShadowLog.getLogsForTag("TextView").get(0).msg.startsWith("Could not get typeface"));
    }
}
