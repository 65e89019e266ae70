/*
 * Robolectric tests for push handling and the screens it opens. deliver sends a JSON message to
 * MyPushListener and returns the activity it started, or null. A message with all five keys
 * (image, titr, matn, link and btn) finishes the open screens and opens Dialog with each key as an
 * extra. A message with only a link opens that link. Other tests check what Dialog shows, that it
 * ignores back, and how it redirects for special titr values. The last test checks that Push opens
 * its PushLink and closes.
 */
package com.ixnotro.txtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import co.ronash.pushe.PusheListenerService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Holds all five keys. Tests derive incomplete messages by renaming one key to "x".
     */
    private static final String FULL = "{\"image\":\"img\",\"titr\":\"Hello\",\"matn\":\"News\",\"link\":\"https://example.com/a\",\"btn\":\"Open\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The push service hands the message to the app's listener; returns what that started.
     */
    private Intent deliver(String json) {
        Intent message = new Intent(app, MyPushListener.class).putExtra(PusheListenerService.EXTRA_MESSAGE, json);
        Robolectric.buildService(MyPushListener.class, message).create().startCommand(0, 1);
        Taps.idle(0);
        // getNextStartedActivity takes the next started intent off the application's queue and
        // returns null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private Dialog openDialog(String titr, String image, String link) {
        return Taps.open(Dialog.class, new Intent(app, Dialog.class).putExtra("image", image)
                .putExtra("titr", titr).putExtra("matn", "News").putExtra("link", link).putExtra("btn", "Open"));
    }

    @Test
    public void messageClosesScreensAndOpensDialogOrLink() {
        MainActivity2 menu = Taps.open(MainActivity2.class, null);
        // An empty message starts nothing and leaves the menu open.
        assertNull(deliver("{}"));
        assertFalse(menu.isFinishing());

        Intent dialog = deliver(FULL);
        // A full message finishes the open menu before the dialog starts.
        assertTrue(menu.isFinishing());
        assertEquals(Dialog.class.getName(), dialog.getComponent().getClassName());
        assertEquals("img", dialog.getStringExtra("image"));
        assertEquals("Hello", dialog.getStringExtra("titr"));
        assertEquals("News", dialog.getStringExtra("matn"));
        assertEquals("https://example.com/a", dialog.getStringExtra("link"));
        assertEquals("Open", dialog.getStringExtra("btn"));

        // A message with only a link opens it as an ACTION_VIEW intent.
        Intent link = deliver("{\"link\":\"https://example.com/b\"}");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/b", link.getDataString());
    }

    @Test
    public void aMessageMissingAKeyOpensOnlyItsLink() {
        // Without btn the link still opens directly. Without link nothing starts, even though the
        // other keys are present.
        assertEquals("https://example.com/a", deliver(FULL.replace("\"btn\"", "\"x\"")).getDataString());
        assertNull(deliver(FULL.replace("\"link\"", "\"x\"")));
    }

    @Test
    public void dialogShowsTheMessageAndIgnoresBack() throws Exception {
        // A real drawable on disk, resolved against the test's working directory and passed as an
        // absolute file path.
        String image = new File("src/main/res/drawable/bg1.png").getAbsolutePath();
        Dialog dialog = openDialog("Hello", image, "https://example.com/a");
        assertEquals("News", ((TextView) dialog.findViewById(R.id.tvDescPush)).getText().toString());
        Button button = dialog.findViewById(R.id.btnClickPush);
        assertEquals("Open", button.getText().toString());
        // A typeface other than the default shows the button got its own font.
        assertNotEquals(Typeface.DEFAULT, button.getTypeface());

        ImageView banner = dialog.findViewById(R.id.ivBanerPush);
        // Polls up to 100 times, 50 ms apart (about 5 s), for the banner image to appear.
        for (int i = 0; i < 100 && banner.getDrawable() == null; i++) {
            Thread.sleep(50);
            Taps.idle(0);
        }
        assertTrue(banner.getDrawable() != null);

        dialog.onBackPressed();
        // Back leaves the dialog open.
        assertFalse(dialog.isFinishing());

        // With titr "package", image supplies the intent's address and link supplies its target
        // package. The dialog then closes.
        Dialog forward = openDialog("package", "market://details?id=x", "com.example.store");
        Intent started = shadowOf(forward).getNextStartedActivity();
        assertEquals("market://details?id=x", started.getDataString());
        assertEquals("com.example.store", started.getPackage());
        assertTrue(forward.isFinishing());
    }

    @Test
    public void otherRedirectTitlesForwardTheImageAddressAndClose() {
        // With "bedoone_package", the image address opens as a plain ACTION_VIEW with no package,
        // and the dialog closes.
        Dialog plain = openDialog("bedoone_package", "https://example.com/c", null);
        Intent started = shadowOf(plain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/c", started.getDataString());
        assertNull(started.getPackage());
        assertTrue(plain.isFinishing());

        // With "nazarat_bazar", the address opens as ACTION_EDIT aimed at a fixed package.
        Dialog review = openDialog("nazarat_bazar", "bazaar://details?id=x", null);
        started = shadowOf(review).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, started.getAction());
        assertEquals("bazaar://details?id=x", started.getDataString());
        assertEquals("com.farsitel.bazaar", started.getPackage());
        assertTrue(review.isFinishing());
    }

    @Test
    public void aRedirectToAMissingAppStillCloses() {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // can handle the intent. Both redirect dialogs must still finish.
        shadowOf(app).checkActivities(true);
        assertTrue(openDialog("nazarat_bazar", "bazaar://details?id=x", null).isFinishing());
        assertTrue(openDialog("package", "market://details?id=x", "com.example.store").isFinishing());
    }

    @Test
    public void pushLinkOpensItsAddressAndCloses() {
        // Push opens its PushLink extra as ACTION_VIEW and then finishes.
        Push push = Taps.open(Push.class, new Intent(app, Push.class).putExtra("PushLink", "https://example.com/p"));
        Intent started = shadowOf(push).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/p", started.getDataString());
        assertTrue(push.isFinishing());
    }
}
