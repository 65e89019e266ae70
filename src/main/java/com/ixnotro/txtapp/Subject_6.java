/*
 * Shows a long text read whole from raw resource data6 in a scrolling TextView, styled by the
 * size, spacing and mood values kept in the "setting" preferences. onCreate calls load() before it
 * applies those values, then picks a day or night colour set. Every onPause writes the scroll
 * offset to the "scroll6" preferences, and onCreate reads it back only when the starting intent
 * carries resume6 equal to 1.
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

public class Subject_6 extends Activity {
    ScrollView scrollviewid1;
    TextView textscrol1;
    SharedPreferences sp;
    View khat_up;
    View tog_up;
    TextView settingi;
    BroadcastReceiver finishReceiver;
    public static int size;
    public static int space ;
    public static String mood ;


    /**
     * Joins the resource line by line and adds '\n' after each line, so "a\nb" without a final
     * newline comes back as "a\nb\n", and an empty resource gives "". An IOException yields null,
     * which setText shows as empty text.
     */
    public static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuilder text = new StringBuilder();
        try (buffreader) {
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            return null;
        }
        return text.toString();
    }

    /**
     * These defaults apply when a key was never saved: size 18, space 1 and mood "day".
     */
    public void load(){
        SharedPreferences pre = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
        size = pre.getInt("size",18);
        space = pre.getInt("space",1);
        mood = pre.getString("mood","day");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction("close_all");
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(finishReceiver,finishFilter);

        setContentView(R.layout.main2);
        load();

        TextView parts = findViewById(R.id.parts);
        parts.setText("پارت ششم");

        RelativeLayout poshtzamine = findViewById(R.id.poshtzamine);
        scrollviewid1 = findViewById(R.id.scrollviewid1);
        tog_up = findViewById(R.id.actionbarA);
        khat_up = findViewById(R.id.khat_up);
        Typeface font = Typeface.createFromAsset(getAssets(),  "font/sans.ttf" );
        settingi=findViewById(R.id.settingi);
        settingi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Subject_6.this, setting.class).putExtra("fffgg",6));
                overridePendingTransition(R.anim.move_to_left,R.anim.alpha2);
                finish();
            }
        });
        String text = readRawTextFile(this, R.raw.data6);
        textscrol1 = findViewById(R.id.textscrol1);
        textscrol1.setText(text);
        textscrol1.setTypeface(font);
        textscrol1.setTextSize(size);
        // Adds space pixels between lines with a multiplier of 1, so the default of 1 puts lines
        // one pixel further apart than the font's own spacing.
        textscrol1.setLineSpacing(space,1);

        // Any mood other than "day" gets the dark set. Only the page background and the text
        // colour differ between the two sets.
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
        sp = getSharedPreferences("scroll6",MODE_PRIVATE);

        // If the intent has no extras, bundle is null and getInt throws. The empty catch then
        // skips the restore, so the text starts at the top.
        try {
            Bundle bundle = getIntent().getExtras();
        int resume = bundle.getInt("resume6");
        if (resume==1){
            // The 100 ms delay gives the text time to be laid out first, because ScrollView clamps
            // scrollTo to the height of its content.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollviewid1.scrollTo(0, sp.getInt("scrollY1", 0));
                }
            }, 100);
        }
        }catch (Exception e){}
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The offset is saved on every pause, not only on exit, so a later start with resume6 = 1
        // returns to the last offset seen.
        sp = getSharedPreferences("scroll6",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("scrollY1",scrollviewid1.getScrollY());
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Subject_6.this, MainActivity2.class).putExtra("resume",1));
        overridePendingTransition(R.anim.move_to_right,R.anim.alpha2);
        finish();
    }

}
