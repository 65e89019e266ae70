/*
 * Robolectric tests for the page reader and its bookmarks. openReader taps btnvaragh on the first
 * activity, and page reads the text now shown. openMarks opens the mark dialog and returns its
 * list. The tests turn pages, mark one, jump back to it, and check that the mark survives a
 * reopen. They also remove the mark, check the first and last pages, and check that copying the
 * raw database leaves an existing file alone.
 */
package com.ixnotro.txtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PageReaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static MainActivity openReader() {
        MainActivity reader = Taps.tap(Taps.open(firstActivity.class, null), R.id.btnvaragh, MainActivity.class);
        // The reader fills its first page from a posted runnable, so no text exists until that
        // runnable has run.
        Taps.idle(0);
        return reader;
    }

    private static String page(MainActivity reader) {
        return reader.textvaragh.getText().toString();
    }

    private static ListView openMarks(MainActivity reader) {
        reader.findViewById(R.id.btnmarks).performClick();
        // Returns the list of the dialog the mark button just opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.markid);
    }

    @Test
    public void pagesTurnAndAMarkLeadsBackToItsPage() {
        MainActivity reader = openReader();
        assertTrue(page(reader).startsWith("Part one\n"));
        reader.findViewById(R.id.btnnext).performClick();
        reader.findViewById(R.id.btnnext).performClick();
        String marked = page(reader);
        // Marks the third page, index 2. Going back one page then has to show different text.
        reader.findViewById(R.id.btnmark).performClick();
        reader.findViewById(R.id.btnprev).performClick();
        assertNotEquals(marked, page(reader));

        ListView marks = openMarks(reader);
        assertEquals(1, marks.getCount());
        // The list holds only this mark. Choosing it should bring back the marked page exactly.
        marks.performItemClick(null, 0, 0);
        Taps.idle(0);
        assertEquals(marked, page(reader));

        reader.finish();
        Taps.settle(reader);
        assertFalse(Taps.listening(MainActivity.class));
        // The mark must come back from marks.db, because the copy keeps the existing file when the
        // reader opens again.
        reader = openReader();
        marks = openMarks(reader);
        assertEquals(1, marks.getCount());
        // A fresh row from getView with no convertView has its own remove control, which deletes
        // the mark from both the list and the table.
        marks.getAdapter().getView(0, null, marks).findViewById(R.id.markremove).performClick();
        assertEquals(0, marks.getAdapter().getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Reopening queries the table again, so a count of 0 proves the row left the database and
        // not just the list.
        assertEquals(0, openMarks(reader).getCount());
    }

    @Test
    public void pagesStopAtTheBooksEnds() {
        MainActivity reader = openReader();
        String first = page(reader);
        reader.findViewById(R.id.btnprev).performClick();
        assertEquals(first, page(reader));

        String last;
        // Next does nothing on the last page, so the loop ends when a click leaves the text
        // unchanged.
        do {
            last = page(reader);
            reader.findViewById(R.id.btnnext).performClick();
        } while (!last.equals(page(reader)));
        assertTrue(reader.book.endsWith(last));
        // The last page ends with part six's closing text.
        assertTrue(last.endsWith("part six.\n"));
    }

    @Test
    public void copyKeepsAnExistingDatabase() {
        File dir = app.getDatabasePath("x").getParentFile();
        dir.mkdirs();
        SQLiteDatabase kept = SQLiteDatabase.openOrCreateDatabase(new File(dir, "kept.db"), null);
        kept.execSQL("CREATE TABLE own (x INTEGER)");
        kept.close();
        // kept.db already exists and must keep its own table. new.db does not exist, so it
        // receives the shipped database with an empty marks table.
        CopyRawtodata.copyRawtodata(dir.getPath(), "kept.db", app, R.raw.marks);
        CopyRawtodata.copyRawtodata(dir.getPath(), "new.db", app, R.raw.marks);

        kept = SQLiteDatabase.openDatabase(new File(dir, "kept.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, DatabaseUtils.longForQuery(kept, "SELECT count(*) FROM sqlite_master WHERE name = 'own'", null));
        SQLiteDatabase copied = SQLiteDatabase.openDatabase(new File(dir, "new.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(0, DatabaseUtils.queryNumEntries(copied, "marks"));
    }
}
