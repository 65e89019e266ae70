/*
 * Shows the bg1 drawable full screen in a TouchImageView that can zoom up to 6x. A "close_all"
 * broadcast finishes it, and back reopens firstActivity with resume set to 1 before finishing.
 */
package com.ixnotro.txtapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

public class TasvirCover extends Activity {
    BroadcastReceiver finishReceiver;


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
        setContentView(R.layout.tasvir_cover);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TouchImageView img = new TouchImageView(this);
        img.setImageResource(R.drawable.bg1);
        img.setMaxZoom(6f);
        // This second setContentView replaces the tasvir_cover layout, so the zoomable image
        // becomes the whole content.
        setContentView(img);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration made in onCreate.
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(TasvirCover.this, firstActivity.class).putExtra("resume",1));
        overridePendingTransition(R.anim.move_to_right,R.anim.alpha2);
        finish();
    }
}
