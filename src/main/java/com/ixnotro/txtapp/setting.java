/*
 * Shows a settings screen where the user picks text size, line spacing and a day or night colour
 * scheme, previews the choice on a sample text view, and saves it when the back button is pressed.
 * onCreate registers a receiver that closes the screen on a "close_all" broadcast. It then calls
 * set() to bind the views and load() to apply the stored preferences, and attaches the listeners
 * last. The seek bars and radio buttons change only the preview and the mood field. onBackPressed
 * writes the values to the "setting" preferences, copies them into static fields of Subject_1, and
 * returns to the subject screen chosen by the "fffgg" extra.
 */
package com.ixnotro.txtapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class setting extends Activity {
    private SharedPreferences sp;
    private TextView titr, setsizematn, setspacematn, sethalatmatn, test;
    private SeekBar sbsize, sbspace;
    private RadioButton rbday, rbnight;
    /**
     * Holds either "day" or "night". load() and the two radio buttons set it, and onBackPressed
     * saves it unchanged.
     */
    private String mood;
    RelativeLayout ridown;
    View khat_up, khatjoda, actionbarA;
    /**
     * Number of the subject screen to go back to, read in onBackPressed.
     */
    int check;
    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    BroadcastReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While registered, any broadcast with the action "close_all" makes this activity finish.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_all");
        registerReceiver(finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        }, intentFilter);

        // The layout must be inflated before set() looks up the views, and load() then fills those
        // views with the saved values.
        setContentView(R.layout.setting);
        set();
        load();

        // The listeners are attached after load(), so the setProgress calls there do not reach
        // them; load() applies size and spacing to the preview itself.
        sbsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The progress value is passed straight to TextView.setTextSize, which treats it
                // as scaled pixels. For example, a progress of 18 gives 18sp, the same as the
                // stored default.
                test.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The progress is the extra spacing added to each line, with a multiplier of 1. A
                // progress of 2 adds 2 pixels on top of the normal line height.
                test.setLineSpacing(progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // These colours must stay the same as the day branch in load(), or the saved look will
        // differ from the preview.
        rbday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titr.setTextColor(Color.parseColor("#dde8f1"));
                setsizematn.setTextColor(Color.parseColor("#303235"));
                setspacematn.setTextColor(Color.parseColor("#303235"));
                sethalatmatn.setTextColor(Color.parseColor("#303235"));
                ridown.setBackgroundColor(Color.parseColor("#f1f1f1"));
                rbday.setTextColor(Color.parseColor("#303235"));
                // The day scheme uses dark text (#303235) on the light lower panel (#f1f1f1). The
                // header title, separators and action bar look the same in both schemes.
                rbnight.setTextColor(Color.parseColor("#303235"));
                khatjoda.setBackgroundColor(Color.parseColor("#ff00dd"));
                khat_up.setBackgroundColor(Color.parseColor("#afa9a9"));
                actionbarA.setBackgroundColor(Color.parseColor("#48525b"));
                test.setTextColor(Color.parseColor("#303235"));
                mood = "day";
            }
        });
        // These colours must stay the same as the night branch in load().
        rbnight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titr.setTextColor(Color.parseColor("#dde8f1"));
                setsizematn.setTextColor(Color.parseColor("#dde8f1"));
                setspacematn.setTextColor(Color.parseColor("#dde8f1"));
                sethalatmatn.setTextColor(Color.parseColor("#dde8f1"));
                // The night scheme changes the text to light (#dde8f1) and the lower panel to dark
                // (#45565e). The other colours match the day scheme.
                ridown.setBackgroundColor(Color.parseColor("#45565e"));
                rbday.setTextColor(Color.parseColor("#dde8f1"));
                rbnight.setTextColor(Color.parseColor("#dde8f1"));
                khatjoda.setBackgroundColor(Color.parseColor("#ff00dd"));
                khat_up.setBackgroundColor(Color.parseColor("#afa9a9"));
                actionbarA.setBackgroundColor(Color.parseColor("#48525b"));
                test.setTextColor(Color.parseColor("#dde8f1"));
                mood = "night";
            }
        });

    }

    private void load() {
        // Uses the same file name and keys that onBackPressed writes. On first run nothing is
        // stored, so size 18, space 2 and mood "day" are used.
        sp = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
        int size = sp.getInt("size", 18);
        test.setTextSize(size);
        sbsize.setProgress(size);

        int space = sp.getInt("space", 2);
        test.setLineSpacing(space, 1);
        sbspace.setProgress(space);

        // Any stored value other than "day" takes the night branch. Both branches assign mood
        // again, so afterwards it holds exactly "day" or "night".
        mood = sp.getString("mood", "day");
        if (mood.equals("day")) {
            titr.setTextColor(Color.parseColor("#dde8f1"));
            setsizematn.setTextColor(Color.parseColor("#303235"));
            setspacematn.setTextColor(Color.parseColor("#303235"));
            sethalatmatn.setTextColor(Color.parseColor("#303235"));
            ridown.setBackgroundColor(Color.parseColor("#f1f1f1"));
            rbday.setTextColor(Color.parseColor("#303235"));
            rbnight.setTextColor(Color.parseColor("#303235"));
            khatjoda.setBackgroundColor(Color.parseColor("#ff00dd"));
            khat_up.setBackgroundColor(Color.parseColor("#afa9a9"));
            actionbarA.setBackgroundColor(Color.parseColor("#48525b"));
            test.setTextColor(Color.parseColor("#303235"));
            mood = "day";
        } else {
            titr.setTextColor(Color.parseColor("#dde8f1"));
            setsizematn.setTextColor(Color.parseColor("#dde8f1"));
            setspacematn.setTextColor(Color.parseColor("#dde8f1"));
            sethalatmatn.setTextColor(Color.parseColor("#dde8f1"));
            ridown.setBackgroundColor(Color.parseColor("#45565e"));
            rbday.setTextColor(Color.parseColor("#dde8f1"));
            rbnight.setTextColor(Color.parseColor("#dde8f1"));
            khatjoda.setBackgroundColor(Color.parseColor("#ff00dd"));
            khat_up.setBackgroundColor(Color.parseColor("#afa9a9"));
            actionbarA.setBackgroundColor(Color.parseColor("#48525b"));
            test.setTextColor(Color.parseColor("#dde8f1"));
            mood = "night";
        }
    }

    /**
     * Binds every view field. It must run after setContentView, because findViewById searches the
     * inflated layout. It must also run before load() and the listener setup in onCreate, because
     * both use these fields.
     */
    public void set() {
        titr = findViewById(R.id.titr);
        setsizematn = findViewById(R.id.setsizematn);
        setspacematn = findViewById(R.id.setspacematn);
        sethalatmatn = findViewById(R.id.sethalatmatn);

        actionbarA = findViewById(R.id.actionbarA);
        khat_up = findViewById(R.id.khat_up);
        khatjoda = findViewById(R.id.khatjoda);
        ridown = findViewById(R.id.ridown);
        rbday = findViewById(R.id.rbday);
        rbnight = findViewById(R.id.rbnight);

        test = findViewById(R.id.test);
        sbsize = findViewById(R.id.sbsize);
        sbspace = findViewById(R.id.sbspace);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate. Without it, the receiver would outlive
        // the activity.
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onBackPressed() {
        // Saves the current state of the bars and the mood field, not the values load() read, so
        // every preview change becomes permanent once the user presses back.
        sp = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putInt("size", sbsize.getProgress());
        // Subject_1's static fields get the same values as the preferences, so code that reads
        // those fields sees the new settings without reloading the file.
        Subject_1.size = sbsize.getProgress();
        editor.putInt("space", sbspace.getProgress());
        Subject_1.space = sbspace.getProgress();
        editor.putString("mood", mood);
        Subject_1.mood = mood;
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A later getSharedPreferences read in the same process therefore sees the new values.
        editor.apply();

        // return to the subject screen that opened this one
        check = getIntent().getIntExtra("fffgg", 1);
        // The extra defaults to 1 when it is missing, so the return goes to Subject_1. For
        // example, "fffgg" = 4 starts Subject_4 with "resume4" = 1. Any value outside 1 to 6
        // matches no branch, so nothing starts and the activity stays open after saving.
        if (check == 1) {
            startActivity(new Intent(setting.this, Subject_1.class).putExtra("resume1", 1));
            // overridePendingTransition must come right after startActivity so that it applies to
            // that transition. The same pair of animations is used for every subject screen.
            overridePendingTransition(R.anim.move_to_right, R.anim.alpha2);
            finish();
        } else {

            if (check == 2) {
                startActivity(new Intent(setting.this, Subject_2.class).putExtra("resume2", 1));
                overridePendingTransition(R.anim.move_to_right, R.anim.alpha2);
                finish();
            } else {

                if (check == 3) {
                    startActivity(new Intent(setting.this, Subject_3.class).putExtra("resume3", 1));
                    overridePendingTransition(R.anim.move_to_right, R.anim.alpha2);
                    finish();
                } else {

                    if (check == 4) {
                        startActivity(new Intent(setting.this, Subject_4.class).putExtra("resume4", 1));
                        overridePendingTransition(R.anim.move_to_right, R.anim.alpha2);
                        finish();
                    } else {

                        if (check == 5) {
                            startActivity(new Intent(setting.this, Subject_5.class).putExtra("resume5", 1));
                            overridePendingTransition(R.anim.move_to_right, R.anim.alpha2);
                            finish();
                        } else {

                            if (check == 6) {
                                startActivity(new Intent(setting.this, Subject_6.class).putExtra("resume6", 1));
                                overridePendingTransition(R.anim.move_to_right, R.anim.alpha2);
                                finish();
                            }
                        }
                    }
                }
            }
        }


    }
}
