/*
 * Displays one long text, read line by line from the raw resource data2, inside a scroll view
 * styled from shared reader settings. onCreate loads the size, spacing and mood values through
 * load(), builds and colours the screen, and restores the saved scroll offset after a short delay
 * when the starting intent carries resume2 equal to 1. onPause writes the current offset to the
 * scroll2 preference file, so a later resumed visit lands at the same spot. A close_all broadcast,
 * the settings label and the back key each end the activity.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// برای بازگشت ، از سیستم تبادل  داده استفاده میکنم get.extra و put.extra

public class Subject_2 extends Activity {

    /**
     * Static, so the values last read by load() are shared by every instance of this class; they
     * stay 0 and null until load() runs.
     */
    public static int size = 0;
    public static int space = 0;
    TextView textscrol1;
    View tog_up, khat_up;
    public static String mood;
    ScrollView scrollviewid1;
    SharedPreferences sp;
    ImageView part1;
    TextView settingi;
    BroadcastReceiver broadcastReceiver;

    /**
     * Appends '\n' after every line, so text ending without a newline still gains one; returns
     * null if reading fails, and try-with-resources closes the reader, and through it the stream,
     * on both paths.
     */
    public static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);

        InputStreamReader in = new InputStreamReader(inputStream);
        BufferedReader buf = new BufferedReader(in);
        String line;
        StringBuilder text = new StringBuilder();
        try (buf) {
            while ((line = buf.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            return null;
        }
        return text.toString();
    }


    /**
     * Reads the setting preference file; size falls back to 18, space to 1 and mood to day when
     * nothing is stored, and it must run before the text view is styled.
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

        // Any close_all broadcast finishes this activity; the receiver registered here is
        // unregistered in onDestroy, so the two calls must stay paired.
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
        part1 = findViewById(R.id.part1);

        TextView part = findViewById(R.id.parts);
        part.setText("پارت دوم");

        tog_up = findViewById(R.id.actionbarA);
        khat_up = findViewById(R.id.khat_up);

        settingi = findViewById(R.id.settingi);
        settingi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this part's number, 2, as fffgg and finishes, so any later visit builds a
                // new instance whose onCreate reloads the settings.
                startActivity(new Intent(Subject_2.this, setting.class).putExtra("fffgg", 2));
                overridePendingTransition(R.anim.move_to_left, R.anim.alpha2);
                finish();
            }
        });
        Typeface iran = Typeface.createFromAsset(Subject_2.this.getAssets(), "font/sans.ttf");

        String example = readRawTextFile(Subject_2.this, R.raw.data2);
        textscrol1 = findViewById(R.id.textscrol1);
        textscrol1.setText(example);
        textscrol1.setTypeface(iran);
        // setTextSize takes scaled pixels, so the default 18 gives 18sp text; setLineSpacing adds
        // space pixels per line with multiplier 1, so 1 extra pixel by default.
        textscrol1.setTextSize(size);
        textscrol1.setLineSpacing(space, 1);

        // Only the exact value day takes the light branch; any other mood gets the darker
        // background and lighter text, while bar, line and label colours match in both.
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

        // Each part keeps its offset in its own preference file under scrollY1, so parts never
        // overwrite one another.
        sp = getSharedPreferences("scroll2", MODE_PRIVATE);
        try {
            // With no extras getExtras() returns null and the exception is caught below, so the
            // view opens at the top; a missing resume2 key reads as 0.
            Bundle bu = getIntent().getExtras();
            int resume2 = bu.getInt("resume2");
            if (resume2 == 1) {// اگه کاربر از منوی اصلی اومده بود و ازدادئه قبلی اش میخواست مطالعه رابگیرد
// بازگرداندن اسکرول با تأخیر 100 میلی ثانیه
                final Handler handler2 = new Handler();
                // The 100 ms delay lets the text lay out first; ScrollView clamps scrollTo to its
                // content height, so an earlier call would stay at 0.
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // نمایش ازاد ئه قبلی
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
        sp = getSharedPreferences("scroll2", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Runs on every pause, including the one before finish(), so the stored offset is current
        // for a resumed visit.
        editor.putInt("scrollY1", scrollviewid1.getScrollY());
        editor.apply();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity2 with resume set to 1 and finishes this activity instead of leaving
        // it on the back stack.
        startActivity(new Intent(Subject_2.this, MainActivity2.class).putExtra("resume", 1));
        overridePendingTransition(R.anim.move_to_right, R.anim.alpha2);
        finish();
    }
}
