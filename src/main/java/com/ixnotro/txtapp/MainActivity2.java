/*
 * Shows a fullscreen menu of six entries, each opening one of Subject_1 to Subject_6 and closing
 * this screen. At creation it registers a receiver for the "close_all" broadcast so a push message
 * can close it, applies two asset fonts, and starts a self-reposting Handler task that blinks a
 * layout. onDestroy undoes both the receiver and the Handler task. Back navigation opens
 * firstActivity instead of returning through the stack.
 */
package com.ixnotro.txtapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainActivity2 extends Activity {
    /**
     * Kept so onDestroy can unregister the same receiver instance that onCreate registered.
     */
    BroadcastReceiver finishReceiver;
    /**
     * Shared by the blink task, which reposts itself through this field, and by onDestroy, which
     * clears it.
     */
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //This is for manual push
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_all");
        // Any "close_all" broadcast, such as the one MyPushListener sends before showing a push
        // message, finishes this screen.
        this.registerReceiver(finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                finish();
            }
        }, intentFilter);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main2);

        Typeface fontTitr = Typeface.createFromAsset(getAssets(), "font/titr.ttf");
        Typeface fontLipi = Typeface.createFromAsset(getAssets(), "font/morvarid.ttf");


        TextView bestnovelstogup = findViewById(R.id.bestnovelstogup);
        TextView voragh = findViewById(R.id.varaghih);

        bestnovelstogup.setTypeface(fontTitr);
        voragh.setTypeface(fontLipi);


        final LinearLayout ll2 = findViewById(R.id.ll2);

        // Blink ll2 every 300 ms
        handler = new Handler();
        // The first toggle happens 300 ms after creation, so until then ll2 keeps whatever
        // visibility the layout gives it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The layout alternates between VISIBLE and GONE.
                // GONE also frees its space, so neighbouring views shift on each toggle.
                if(ll2.getVisibility() == View.GONE)
                {
                    ll2.setVisibility(View.VISIBLE);
                }
                else
                {
                    ll2.setVisibility(View.GONE);
                }
                // The runnable reposts itself, giving 300 ms shown and 300 ms hidden until the
                // screen is destroyed.
                handler.postDelayed(this, 300);

            }
        }, 300);

        RelativeLayout btnscrol1 = findViewById(R.id.btnscrol1);
        RelativeLayout btnscrol2 = findViewById(R.id.btnscrol2);
        RelativeLayout btnscrol3 = findViewById(R.id.btnscrol3);
        RelativeLayout btnscrol4 = findViewById(R.id.btnscrol4);
        RelativeLayout btnscrol5 = findViewById(R.id.btnscrol5);
        RelativeLayout btnscrol6 = findViewById(R.id.btnscrol6);

        // The extra resume1=1 tells Subject_1 to restore its saved scroll position. This screen
        // then finishes, and Subject_1 starts it again on back press. The slide animation is set
        // right after startActivity so that it applies to this transition.
        btnscrol1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity2.this, Subject_1.class).putExtra("resume1",1));
                overridePendingTransition(R.anim.move_to_left, R.anim.alpha2);
                finish();
            }
        });


        // Same pattern as the first entry: the extra key carries the entry's number, resume2 here,
        // matching its target class.
        btnscrol2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity2.this, Subject_2.class).putExtra("resume2",1));
                overridePendingTransition(R.anim.move_to_left, R.anim.alpha2);
                finish();


            }
        });

        btnscrol3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity2.this, Subject_3.class).putExtra("resume3",1));
                overridePendingTransition(R.anim.move_to_left, R.anim.alpha2);
                finish();

            }
        });

        btnscrol4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity2.this, Subject_4.class).putExtra("resume4",1));
                overridePendingTransition(R.anim.move_to_left, R.anim.alpha2);
                finish();

            }
        });

        btnscrol5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity2.this, Subject_5.class).putExtra("resume5",1));
                overridePendingTransition(R.anim.move_to_left, R.anim.alpha2);
                finish();


            }
        });

        btnscrol6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity2.this, Subject_6.class).putExtra("resume6",1));
                overridePendingTransition(R.anim.move_to_left, R.anim.alpha2);
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
        // Removing every pending callback ends the self-reposting blink loop, which would
        // otherwise keep running after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back always starts firstActivity and finishes this screen; move_to_right mirrors the
        // move_to_left used when going forward.
        Intent intent0 = new Intent(MainActivity2.this, firstActivity.class);
        startActivity(intent0);
        overridePendingTransition(R.anim.move_to_right, R.anim.alpha2);
        finish();
    }
}
