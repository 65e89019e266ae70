/*
 * Shows the text of raw resource data1 in a scroll view, styled from the "setting" preferences for
 * size, line spacing and day or night colors. It saves the scroll position to the "scroll1"
 * preferences in every onPause, and when started with resume1=1 it restores that position 100 ms
 * after creation. It finishes on a "close_all" broadcast; the settings link and back navigation
 * both start another screen and finish this one.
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

public class Subject_1 extends Activity {
    View tog_up;
    ScrollView scrollviewid1;
    SharedPreferences sp;
    TextView settingi;
    /**
     * size, mood and space are static, so load overwrites them for every Subject_1 instance and
     * any other code reads the last loaded values.
     */
    public static int size;
    public static String mood;
    public static int space;
    View khat_up;
    TextView textscrol1;
    BroadcastReceiver finishReceiver;

    /**
     * Appends '\n' after each line, so a non-empty resource always ends in a newline. The
     * try-with-resources closes the reader, and any IOException turns the whole result into null.
     */
    public static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        StringBuilder text = new StringBuilder();

        try (buffreader) {
            String line;
            while (( line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            return null;
        }
        return text.toString();
    }

    /**
     * Defaults apply when a key has never been saved: size 18, space 1, mood "day".
     */
    public void load(){
        SharedPreferences shra;
        shra=getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
        size=shra.getInt("size",18);
        space=shra.getInt("space",1);
        mood=shra.getString("mood","day");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //This is for manual push.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_all");
        this.registerReceiver(finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                finish();
            }
        }, intentFilter);


        setContentView(R.layout.main2);

        load();

        RelativeLayout poshtzamine=findViewById(R.id.poshtzamine);
        scrollviewid1=findViewById(R.id.scrollviewid1);
        settingi=findViewById(R.id.settingi);

        settingi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fffgg extra is passed to the setting screen. Because this screen finishes,
                // its onPause saves the scroll position first.
                startActivity(new Intent(Subject_1.this, setting.class).putExtra("fffgg",1));
                overridePendingTransition(R.anim.move_to_left, R.anim.alpha2);
                finish();
            }
        });

        tog_up=findViewById(R.id.actionbarA);
        khat_up=findViewById(R.id.khat_up);

        Typeface sansFont = Typeface.createFromAsset(getAssets(), "font/sans.ttf");

        CharSequence s = Subject_1.readRawTextFile(this, R.raw.data1);

        textscrol1=findViewById(R.id.textscrol1);
        TextView parts=findViewById(R.id.parts);

        parts.setText("پارت اول");
        textscrol1.setText(s);
        textscrol1.setTypeface(sansFont);

        // setTextSize with a plain number uses sp units. setLineSpacing adds space pixels to each
        // line with a multiplier of 1, so the default adds 1 pixel.
        textscrol1.setTextSize(size);
        textscrol1.setLineSpacing(space,1);
        // Any mood other than "day" gets the dark background and light text; the header and
        // divider colors are the same in both branches.
        if(mood.equals("day")){

            poshtzamine.setBackgroundColor(Color.parseColor("#f1f1f1"));
            tog_up.setBackgroundColor(Color.parseColor("#48525b"));
            khat_up.setBackgroundColor(Color.parseColor("#afa9a9"));
            textscrol1.setTextColor(Color.parseColor("#303235"));
            settingi.setTextColor(Color.parseColor("#dde8f1"));

        }
        else {

            poshtzamine.setBackgroundColor(Color.parseColor("#45565e"));
            tog_up.setBackgroundColor(Color.parseColor("#48525b"));
            khat_up.setBackgroundColor(Color.parseColor("#afa9a9"));
            textscrol1.setTextColor(Color.parseColor("#b0bac1"));
            settingi.setTextColor(Color.parseColor("#dde8f1"));
        }


        sp = getSharedPreferences("scroll1", MODE_PRIVATE);
        try{
            // Without extras, reso is null and the resulting exception is swallowed. Without a
            // resume1 key, getInt returns 0. In both cases the text opens at the top.
            Bundle reso = getIntent().getExtras();
            int resume = reso.getInt("resume1");

            if(resume==1){
                // Restore the saved scroll position once the layout is ready
                Handler hand1 = new Handler();
                hand1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The position is read when the task runs, so it is the value the last
                        // onPause stored under scrollY1.
                        scrollviewid1.scrollTo(0,sp.getInt("scrollY1",0));

                    }
                }, 100);
            }

        }catch(Exception e){}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause, including when a link or back press finishes this screen, is what
        // lets a later launch with resume1=1 reopen at the same place.
        sp = getSharedPreferences("scroll1", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("scrollY1", scrollviewid1.getScrollY());
        editor.apply();//save the value
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back starts the menu again with the reverse slide and finishes this screen.
        Intent intent0 = new Intent(Subject_1.this, MainActivity2.class);
        startActivity(intent0);
        overridePendingTransition(R.anim.move_to_right, R.anim.alpha2);
        finish();
    }
}
