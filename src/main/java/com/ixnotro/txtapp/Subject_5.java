/*
 * Presents the fifth part's text, loaded from the raw resource data5, in a scroll view whose font
 * size, line spacing and colours come from the setting preferences. onCreate loads those values,
 * wires a close_all receiver and the settings label, styles the views, and, when the intent
 * carries resume5 equal to 1, scrolls to the offset saved in the scroll5 file after 100 ms.
 * onPause keeps that file updated with the current offset, and onDestroy unregisters the receiver.
 * The back key returns to MainActivity2 and finishes this activity.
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

public class Subject_5 extends Activity {
    /**
     * Static, so every instance sees the values from the latest load() call; before it, 0 and
     * null.
     */
    public static int size = 0;
    public static int space = 0;
    TextView textscrol1;
    View tog_up, khat_up;
    public static String mood;
    ScrollView scrollviewid1;
    SharedPreferences sp;

    TextView settingi;
    BroadcastReceiver broadcastReceiver;

    /**
     * Concatenates all lines, each followed by '\n'; returns null when reading throws, with
     * try-with-resources closing the reader first.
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
     * Falls back to size 18, space 1 and mood day for keys never stored.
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

        // Whenever a close_all broadcast arrives, this activity finishes; onDestroy undoes the
        // registration.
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
        TextView part = findViewById(R.id.parts);
        part.setText("پارت پنجم");

        settingi = findViewById(R.id.settingi);
        settingi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identifies this part to the settings screen as fffgg 5 and finishes, so the next
                // visit runs onCreate again with fresh settings.
                startActivity(new Intent(Subject_5.this, setting.class).putExtra("fffgg", 5));
                overridePendingTransition(R.anim.move_to_left, R.anim.alpha2);
                finish();
            }
        });
        tog_up = findViewById(R.id.actionbarA);
        khat_up = findViewById(R.id.khat_up);

        Typeface iran = Typeface.createFromAsset(Subject_5.this.getAssets(), "font/sans.ttf");

        String example = readRawTextFile(Subject_5.this, R.raw.data5);
        textscrol1 = findViewById(R.id.textscrol1);
        textscrol1.setText(example);
        textscrol1.setTypeface(iran);
        // Scaled-pixel size plus extra line spacing in pixels: the defaults give 18sp text with 1
        // pixel added per line.
        textscrol1.setTextSize(size);
        textscrol1.setLineSpacing(space, 1);

        // Only day selects the light colours; any other stored mood uses the darker background
        // with lighter text, the rest being identical.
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

        // This part's offset is kept in scroll5 under scrollY1, apart from the other parts' files.
        sp = getSharedPreferences("scroll5", MODE_PRIVATE);

        try {
            // Null extras cause an exception that the empty catch absorbs, leaving the view at the
            // top; without resume5 the value is 0.
            Bundle bu = getIntent().getExtras();
            int resume = bu.getInt("resume5");
            if (resume == 1) {// اگه کاربر از منوی اصلی اومده بود و ازدادئه قبلی اش میخواست مطالعه رابگیرد
// بازگرداندن اسکرول با تأخیر 100 میلی ثانیه
                final Handler handler = new Handler();
                // Delayed so layout has finished, as ScrollView clamps the target offset to its
                // content height and would stay at 0.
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
        sp = getSharedPreferences("scroll5", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Saved on each pause, so the offset is current even when the pause precedes finish().
        editor.putInt("scrollY1", scrollviewid1.getScrollY());
        editor.apply();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver is removed along with this
        // activity.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity2 with resume 1 and finishes this screen explicitly.
        startActivity(new Intent(Subject_5.this, MainActivity2.class).putExtra("resume", 1));
        overridePendingTransition(R.anim.move_to_right, R.anim.alpha2);
        finish();
    }
}
