/*
 * Shows the six raw text parts as one string, a page at a time, with bookmarks kept in an SQLite
 * table. onCreate copies and opens the database, joins the parts into book and styles the reading
 * view from the "setting" preferences. It then posts paginate and showPage(0) so they run once the
 * view has a size. paginate fills pages with start offsets, and showPage and pageOf read that
 * list. A mark stores its page's start offset. MarkDialog sends the offset back through the
 * handler, and pageOf maps it to a page in the current layout. A "close_all" broadcast finishes
 * the activity.
 */
package com.ixnotro.txtapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Page reader: the six parts in order, one page at a time, with bookmarks kept in the "marks"
 * database that CopyRawtodata copies from res/raw on the first start.
 */
public class MainActivity extends Activity {
    /**
     * Serves as both the name given to getDatabasePath and the file the copy writes, so the open
     * below finds what was copied.
     */
    static final String DB_NAME = "marks.db";
    SQLiteDatabase db;
    BroadcastReceiver finishReceiver;
    TextView textvaragh;
    /**
     * All six parts joined in order. Every offset in pages and in the marks table indexes into
     * this string.
     */
    String book;
    /**
     * Each page's begin, a character offset into book, filled once the reading view has its size.
     */
    final ArrayList<Integer> pages = new ArrayList<>();
    /**
     * Index into pages of the page now shown. Only showPage sets it.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is kept in finishReceiver because onDestroy must unregister the same
        // object.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_all");
        registerReceiver(finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        }, intentFilter);

        setContentView(R.layout.activity_main);

        File dbFile = getDatabasePath(DB_NAME);
        // The copy must come first. OPEN_READWRITE without CREATE_IF_NECESSARY fails when the file
        // does not exist.
        CopyRawtodata.copyRawtodata(dbFile.getParent(), DB_NAME, this, R.raw.marks);
        db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);

        StringBuilder text = new StringBuilder();
        // Saved marks are offsets into this concatenation, so reordering or editing a part moves
        // the text that existing marks point at.
        for (int part : new int[]{R.raw.data1, R.raw.data2, R.raw.data3, R.raw.data4, R.raw.data5, R.raw.data6}) {
            text.append(Subject_1.readRawTextFile(this, part));
        }
        book = text.toString();

        // The same settings and defaults as the part readers.
        SharedPreferences shra = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
        // Any stored mood other than "day", such as "night" or "sepia", selects the second colour
        // of each pair below.
        boolean day = shra.getString("mood", "day").equals("day");
        textvaragh = findViewById(R.id.textvaragh);
        textvaragh.setTypeface(Typeface.createFromAsset(getAssets(), "font/sans.ttf"));
        textvaragh.setTextSize(shra.getInt("size", 18));
        textvaragh.setLineSpacing(shra.getInt("space", 1), 1);
        textvaragh.setTextColor(Color.parseColor(day ? "#303235" : "#b0bac1"));
        findViewById(R.id.poshtzamine).setBackgroundColor(Color.parseColor(day ? "#f1f1f1" : "#45565e"));
        findViewById(R.id.actionbarA).setBackgroundColor(Color.parseColor("#48525b"));
        findViewById(R.id.khat_up).setBackgroundColor(Color.parseColor("#afa9a9"));

        // Runs after the first layout, when the reading view has its size.
        textvaragh.post(new Runnable() {
            @Override
            public void run() {
                // Order matters here. showPage(0) reads pages.get(0), which exists only after
                // paginate has added the first offset.
                paginate();
                showPage(0);
            }
        });

        findViewById(R.id.btnnext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last page has index pages.size() - 1, so pressing next there does nothing
                // and leaves the text unchanged.
                if (page + 1 < pages.size()) {
                    showPage(page + 1);
                }
            }
        });
        findViewById(R.id.btnprev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page > 0) {
                    showPage(page - 1);
                }
            }
        });
        findViewById(R.id.btnmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the page text and collapses each run of whitespace to one space before
                // keeping at most 40 characters. For example, "  Part one\n\nIt was" becomes "Part
                // one It was".
                String words = textvaragh.getText().toString().trim().replaceAll("\\s+", " ");
                db.execSQL("INSERT OR REPLACE INTO marks (begin, words) VALUES (?, ?)",
                        new Object[]{pages.get(page), words.substring(0, Math.min(40, words.length()))});
            }
        });

        // Built on the main thread in onCreate, so handleMessage runs on the main thread and may
        // touch the view. Returning true marks each message as handled.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // MarkDialog sends what 0 with the tapped mark's begin in arg1.
                if (msg.what == 0) {
                    // The offset was saved under the pagination in force at marking time. Mapping
                    // it through pageOf still finds the page holding that text after a size or
                    // spacing change moves the page breaks.
                    showPage(pageOf(msg.arg1));
                }
                return true;
            }
        });
        findViewById(R.id.btnmarks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<MarkVo> marks = new ArrayList<>();
                // ORDER BY begin lists the marks in reading order. The cursor is closed before the
                // dialog opens, so the dialog holds only MarkVo copies.
                Cursor c = db.rawQuery("SELECT begin, words FROM marks ORDER BY begin", null);
                while (c.moveToNext()) {
                    marks.add(new MarkVo(c.getInt(0), c.getString(1)));
                }
                c.close();
                new MarkDialog(MainActivity.this, marks, handler,
                        android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar).show();
            }
        });
    }

    /**
     * Breaks the book into pages of as many lines as the reading view shows.
     */
    void paginate() {
        // Width and height of the content box inside the padding, which is where the text is
        // drawn.
        int width = textvaragh.getWidth() - textvaragh.getPaddingLeft() - textvaragh.getPaddingRight();
        int height = textvaragh.getHeight() - textvaragh.getPaddingTop() - textvaragh.getPaddingBottom();
        // Uses the view's own paint, spacing and font padding so the lines break where setText
        // will draw them.
        StaticLayout layout = new StaticLayout(book, textvaragh.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, 1, textvaragh.getLineSpacingExtra(), textvaragh.getIncludeFontPadding());
        // The first page always begins at offset 0, and clearing lets a second call rebuild the
        // list from scratch.
        pages.clear();
        pages.add(0);
        int top = 0;
        // top is the y of the current page's first line. The loop ignores lines that start at or
        // past the end of book.
        for (int i = 0; i < layout.getLineCount() && layout.getLineStart(i) < book.length(); i++) {
            // A line that does not fit starts the next page, unless it already starts this one.
            if (layout.getLineBottom(i) - top > height && layout.getLineStart(i) > pages.get(pages.size() - 1)) {
                // For example, with height 100 and line bottoms 40, 80 and 120: the third line
                // gives 120 - 0 > 100, so it begins page two and top becomes 80, its line top.
                pages.add(layout.getLineStart(i));
                top = layout.getLineTop(i);
            }
        }
    }

    void showPage(int p) {
        page = p;
        // The page runs up to the next page's start, or to the end of book on the last page. With
        // pages [0, 850, 1700] and a book of 2000 characters, showPage(2) shows characters 1700 to
        // 1999.
        int end = p + 1 < pages.size() ? pages.get(p + 1) : book.length();
        textvaragh.setText(book.substring(pages.get(p), end));
    }

    /**
     * The page that holds the offset: the last one that begins at or before it.
     */
    int pageOf(int offset) {
        // Linear scan. With pages [0, 850, 1700], offset 900 stops at p = 1, and any offset of
        // 1700 or more gives the last page.
        int p = 0;
        while (p + 1 < pages.size() && pages.get(p + 1) <= offset) {
            p++;
        }
        return p;
    }

    /**
     * Called from MarkAdapter's remove control. Deletes every row with this begin, but leaves the
     * shown page and the dialog's list unchanged.
     */
    void removeMark(MarkVo mark) {
        db.delete("marks", "begin = ?", new String[]{String.valueOf(mark.getBegin())});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A receiver registered in onCreate has to be unregistered before the activity goes. The
        // database is closed last.
        unregisterReceiver(finishReceiver);
        db.close();
    }
}
