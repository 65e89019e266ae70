/*
 * Shows the fourth part's text from the raw resource data4 in a scroll view, styled with the font
 * size, line spacing and mood held in the setting preferences. onCreate reads those values, fills
 * and colours the views, and restores the offset kept in the scroll4 file 100 ms later when the
 * intent has resume4 set to 1. Each onPause stores the current offset back to scroll4, giving the
 * pair a save-then-restore cycle across visits. A close_all broadcast, the settings label or the
 * back key finishes the screen.
 */
package com.ixnotro.txtapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// برای بازگشت ، از سیستم تبادل  داده استفاده میکنم get.extra و put.extra

public class Subject_4 extends Activity {
    /**
     * Shared across instances because they are static; load() refreshes them on each onCreate, and
     * they start as 0 and null.
     */
    public static int size = 0;
    public static int space = 0;
    TextView textscrol1;
    View  tog_up, khat_up;
    public static String mood;
    ScrollView scrollviewid1;
    SharedPreferences sp;
    TextView settingi;
    BroadcastReceiver broadcastReceiver;

    /**
     * Reads the resource line by line and rejoins the lines with '\n', so a final line always ends
     * in a newline; returns null on a read error after closing the reader.
     */
    public static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);

        InputStreamReader in = new InputStreamReader(inputStream);
        BufferedReader buf = new BufferedReader(in);
        String line;
        StringBuilder text = new StringBuilder();
        try (buf) {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            return null;
        }
        return text.toString();
    }

    /**
     * Defaults apply only when a key is absent: size 18, space 1, mood day.
     */
    public void load() {
        SharedPreferences sp = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
        size = sp.getInt("size", 18);
        space = sp.getInt("space", 1);
        mood = sp.getString("mood", "day");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishes this screen on any close_all broadcast; the registration lasts until onDestroy
        // removes it.
        IntentFilter intentFilter = new IntentFilter();        //برای بستن فعاليت ا إز کينت ديگر
        intentFilter.addAction("close_all");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish(); //Finish activity
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
        setContentView(R.layout.main2);

        load();
        RelativeLayout poshtzamine = findViewById(R.id.poshtzamine);
        scrollviewid1 = findViewById(R.id.scrollviewid1);

        tog_up = findViewById(R.id.actionbarA);
        khat_up = findViewById(R.id.khat_up);

        Typeface iran = Typeface.createFromAsset(Subject_4.this.getAssets(), "font/sans.ttf");

        TextView part = findViewById(R.id.parts);
        part.setText("پارت چهارم");

        // Read before the label listener is set, but only applied to the text view further down.
        String example = readRawTextFile(Subject_4.this, R.raw.data4);
        settingi = findViewById(R.id.settingi);
        settingi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags the settings request with 4 as fffgg and finishes, so a later visit
                // rebuilds this screen and rereads the settings.
                startActivity(new Intent(Subject_4.this, setting.class).putExtra("fffgg", 4));
                overridePendingTransition(R.anim.move_to_left, R.anim.alpha2);
                finish();
            }
        });

        textscrol1 = findViewById(R.id.textscrol1);
        textscrol1.setText(example);
        textscrol1.setTypeface(iran);
        // Text size is in scaled pixels and space adds pixels between lines with multiplier 1,
        // e.g. 18sp text and 1 extra pixel by default.
        textscrol1.setTextSize(size);
        textscrol1.setLineSpacing(space, 1);

        // The light colours need mood to equal day exactly; every other value falls to the dark
        // branch, which changes only background and text colour.
        if (mood.equals("day")) {
            poshtzamine.setBackgroundColor(Color.parseColor("#f1f1f1"));
            tog_up.setBackgroundColor(Color.parseColor("#48525b"));
            khat_up.setBackgroundColor(Color.parseColor("#afa9a9"));
            textscrol1.setTextColor(Color.parseColor("#303235"));
            settingi.setTextColor(Color.parseColor("#dde8f1"));
        } else {
            poshtzamine.setBackgroundColor(Color.parseColor("#45565e"));
            tog_up.setBackgroundColor(Color.parseColor("#48525b"));
            khat_up.setBackgroundColor(Color.parseColor("#afa9a9"));
            textscrol1.setTextColor(Color.parseColor("#b0bac1"));
            settingi.setTextColor(Color.parseColor("#dde8f1"));

        }


        // A per-part file keeps this part's scrollY1 apart from the other parts' offsets.
        sp = getSharedPreferences("scroll4", MODE_PRIVATE);

        try {
            // getExtras() is null when no extras were sent; the resulting exception is caught and
            // nothing is restored, and a missing resume4 key reads as 0.
            Bundle bu = getIntent().getExtras();
            int resume = bu.getInt("resume4");
            if (resume == 1) {// اگه کاربر از منوی اصلی اومده بود و ازدادئه قبلی اش میخواست مطالعه رابگیرد
// بازگرداندن اسکرول با تأخیر 100 میلی ثانیه
                final Handler handler = new Handler();
                // Waits 100 ms for layout, since ScrollView clamps scrollTo to the height of its
                // laid-out content and would otherwise stay at the top.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
//                 نمایش ارتفاع اخرین اسکرول
                        scrollviewid1.scrollTo(0, sp.getInt("scrollY1", 0));
                    }
                }, 100);
            }
        } catch (Exception ex) {
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
/**  دريافت  ارتفاع اسکرول نهايي و ذخيستازي آن  */
        sp = getSharedPreferences("scroll4", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
//  گرفتن ئه اسکرول و ذخيره ان
        editor.putInt("scrollY1", scrollviewid1.getScrollY());
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no receiver outlives the activity.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // Goes back to MainActivity2 with resume set to 1 and finishes this activity explicitly.
        startActivity(new Intent(Subject_4.this, MainActivity2.class).putExtra("resume", 1));
        overridePendingTransition(R.anim.move_to_right, R.anim.alpha2);
        finish();
    }
}
