/*
 * Opening cover screen. It runs full screen, clears app data once for each installed version code,
 * starts Pushe, sets typefaces on the credit and summary views, and fills the summary from the
 * asset kholasematn.txt. Taps open links, toggle the credits panel or the summary panel, or move
 * to the scrolling reader, the page-turning reader or the cover image. A handler task that reposts
 * itself blinks ll2 until onDestroy removes it. Back first closes an open summary and otherwise
 * sends the task to the background.
 */
package com.ixnotro.txtapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.ronash.pushe.Pushe;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("Registered")
public class firstActivity extends Activity {
    Animation slide_up;
    RelativeLayout relkholase;
    LinearLayout ll_kholase;
    BroadcastReceiver finishReceiver;
    Handler handler;


    /**
     * Reads the asset in a single read of stream.available() bytes and decodes it with the
     * platform default charset. On IOException it returns the empty string, so the summary view
     * stays blank.
     */
    public String ReadFromFile(String fileName) {
        String tContents = "";

        try {
            InputStream stream = getAssets().open(fileName);

            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            tContents = new String(buffer);
        } catch (IOException e) {
        }

        return tContents;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction("close_all");
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(finishReceiver,finishFilter);
        int versionCode ;
        try {
            // If the package lookup fails, the code is 0 and the flag key below becomes "0".
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
            e.printStackTrace();
        }
        // Clear the app data once per installed version
        String pre = String.valueOf(versionCode);
        // The flag key is the version code as text, for example "12" for code 12. A new code finds
        // no key and triggers exactly one clear, and later starts with the same code skip it.
        if (!getSharedPreferences("PRe", MODE_PRIVATE).getBoolean(pre, false)) {
            MyApplication.getInstance().clearApplicationData();
            // The flag is written after the clear, so that clear cannot remove it.
            SharedPreferences.Editor editor = getSharedPreferences("PRe", MODE_PRIVATE).edit();
            editor.putBoolean(pre, true).apply();
        }

        setContentView(R.layout.first);
       Pushe.initialize(this, true);



        Typeface fontdarkh = Typeface.createFromAsset(getAssets(),  "font/titr.ttf" );
        Typeface font = Typeface.createFromAsset(getAssets(),  "font/morvarid.ttf");
        Typeface fonkh = Typeface.createFromAsset(getAssets(),  "font/sans.ttf" );
        Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(),   R.anim.slid_down);
        slide_up  = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slid_up);
        TextView covert = findViewById(R.id.covert);
        LinearLayout tasvir = findViewById(R.id.tasvir);

        TextView nevisande = findViewById(R.id.nevisande);
        TextView roman2 = findViewById(R.id.roman2);
        TextView nevisande2 = findViewById(R.id.nevisande2);
        TextView virastar = findViewById(R.id.virastar);
        TextView virastar2 = findViewById(R.id.virastar2);
        TextView tarah = findViewById(R.id.tarah);
        TextView tarah2 = findViewById(R.id.tarah2);
        TextView bestnovelstogup = findViewById(R.id.bestnovelstogup);
        TextView textehktar = findViewById(R.id.textehktar);
        TextView chanellbest = findViewById(R.id.chanellbest);
        TextView saitbest = findViewById(R.id.saitbest);
        TextView barnamenevis = findViewById(R.id.barnamenevis);
        TextView kholase = findViewById(R.id.kholase);
        TextView kholase2 = findViewById(R.id.kholase2);

        final RelativeLayout rlta = findViewById(R.id.rlta);
        relkholase = findViewById(R.id.relkholase);
        ll_kholase = findViewById(R.id.ll_kholase);
        kholase2.setText(ReadFromFile("kholasematn.txt"));


        bestnovelstogup.setTypeface(fontdarkh);
        kholase2.setTypeface(font);
        kholase.setTypeface(fontdarkh);
        chanellbest.setTypeface(font);
        saitbest.setTypeface(font);
        barnamenevis.setTypeface(font);
        nevisande.setTypeface(fontdarkh);
        virastar.setTypeface(fontdarkh);
        tarah.setTypeface(fontdarkh);
        roman2.setTypeface(font);
        nevisande2.setTypeface(font);
        virastar2.setTypeface(font);
        tarah2.setTypeface(font);
        covert.setTypeface(font);
        textehktar.setTypeface(fonkh);

        // The link targets come from the site and chanel string resources, read once here and
        // captured by the two listeners below.
        final String site = getString(R.string.site);
        final String chanel = getString(R.string.chanel);
        saitbest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sait = new Intent(Intent.ACTION_VIEW);
                sait.setData(Uri.parse(site));
                startActivity(sait);
            }
        });
        chanellbest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chanell = new Intent(Intent.ACTION_VIEW);
                chanell.setData(Uri.parse(chanel));
                startActivity(chanell);
            }
        });

        barnamenevis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent barname = new Intent(Intent.ACTION_VIEW);
                barname.setData(Uri.parse("bazaar://collection?slug=by_author&aid=YOUR_AUTHOR_ID"));
                barname.setPackage("com.farsitel.bazaar");
                // Without the store installed the tap does nothing.
                try {
                    startActivity(barname);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        // Blink ll2 every 300 ms
        final LinearLayout ll2 = findViewById(R.id.ll2);
        // The runnable reposts itself each run until the screen is destroyed, so ll2 toggles every
        // 300 ms, a full blink cycle being 600 ms.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each run flips ll2 between GONE and VISIBLE, starting from whatever visibility
                // the layout gives it.
                if (ll2.getVisibility() == View.GONE){
                    ll2.setVisibility(View.VISIBLE);
                }else {
                    ll2.setVisibility(View.GONE);
                }

                handler.postDelayed(this, 300);

            }
        }, 300);



        // The cover tap finishes this screen, and TasvirCover's back key starts this screen again.
        tasvir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(firstActivity.this, TasvirCover.class));
                overridePendingTransition(R.anim.move_to_left,R.anim.alpha2);
                finish();
            }
        });
        ImageView bestnovelsimage = findViewById(R.id.bestnovelsimage);
        GlideDrawableImageViewTarget bestTarget = new GlideDrawableImageViewTarget(bestnovelsimage);
        Glide.with(this ).load(R.drawable.bestnovels).into(bestTarget);
        bestnovelsimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // rlta and textehktar always swap: showing the credits panel hides the text and
                // the reverse, each with the opposite slide animation.
                if (rlta.getVisibility() == View.GONE) {
                    rlta.setVisibility(View.VISIBLE);
                    rlta.startAnimation(slide_down);
                    textehktar.setVisibility(View.GONE);
                    textehktar.startAnimation(slide_up);
                } else {
                    rlta.setVisibility(View.GONE);
                    rlta.startAnimation(slide_up);
                    textehktar.setVisibility(View.VISIBLE);
                    textehktar.startAnimation(slide_down);
                }
            }
        });
        roman2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // relkholase and ll_kholase always change visibility together, here, in the overlay
               // tap and in onBackPressed.
               if (relkholase.getVisibility() == View.GONE) {
                   relkholase.setVisibility(View.VISIBLE);
                   ll_kholase.setVisibility(View.VISIBLE);
                   relkholase.startAnimation(slide_down);
                } else {
                    relkholase.setVisibility(View.GONE);
                    ll_kholase.setVisibility(View.GONE);
                    relkholase.startAnimation(slide_up);
                }

            }
        });
        // Tapping the open summary overlay closes it with the same steps the back key uses.
        relkholase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relkholase.setVisibility(View.GONE);
                ll_kholase.setVisibility(View.GONE);
                relkholase.startAnimation(slide_up);
            }
        });

        ImageView btnscrol = findViewById(R.id.btnscrol);
        GlideDrawableImageViewTarget scrollTarget = new GlideDrawableImageViewTarget(btnscrol);
        Glide.with(this ).load(R.drawable.book_pages_scroll).into(scrollTarget);
        btnscrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The scrolling reader is started without a resume extra, unlike the back key in
                // Subject_6, which passes resume 1.
                startActivity(new Intent(firstActivity.this, MainActivity2.class));
                overridePendingTransition(R.anim.move_to_left,R.anim.alpha2);
                finish();
            }
        });

        ImageView btnvaragh = findViewById(R.id.btnvaragh);
        GlideDrawableImageViewTarget varaghTarget = new GlideDrawableImageViewTarget(btnvaragh);
        Glide.with(this ).load(R.drawable.book_pages_turning).into(varaghTarget);
        btnvaragh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Unlike the other navigation taps, this one does not call finish, so back from
                // MainActivity returns to this screen.
                startActivity(new Intent(firstActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.move_to_left,R.anim.alpha2);
            }
        });

        // The EXIT check runs after all setup. The receiver and handler task therefore already
        // exist when the screen finishes, and onDestroy can remove both.
        if ((getIntent().getBooleanExtra("EXIT", false))) {

            finish();

        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
        // Removing all callbacks stops the blink task. Without this, it would keep reposting every
        // 300 ms after destroy and keep this activity referenced.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // An open summary is closed first, so back only leaves the screen when the summary is
        // hidden.
        if (relkholase.getVisibility() == View.VISIBLE) {
            relkholase.setVisibility(View.GONE);
            ll_kholase.setVisibility(View.GONE);
            relkholase.startAnimation(slide_up);
        }else {
            // moveTaskToBack(true) moves the whole task to the background, and finish removes this
            // screen so the next launch creates it again.
            moveTaskToBack(true);
            finish();
        }
    }

}
