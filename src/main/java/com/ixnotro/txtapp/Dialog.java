/*
 * Activity that either shows a message card built from intent extras or forwards straight to
 * another app and closes, chosen by the "titr" extra. Three values select redirect modes, which
 * hide the root layout, fire an ACTION_VIEW or ACTION_EDIT intent and finish. Any other value
 * fills the banner through Glide and sets the message and button label, styled with a font from
 * assets. OpenLink, a View click handler, opens the "link" extra and then ends the process.
 */
package com.ixnotro.txtapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class Dialog extends Activity {

    RelativeLayout rrrr;//root layout
    TextView title, desc;//title and message
    Button openlink;//button open link
    ImageView baner;
    String image_baner, text_title, text_desc, text_btn, link_btn;//value get from intent
    Typeface koodak;

    /**
     * The empty body means the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        rrrr = findViewById(R.id.rrrr);
        title = findViewById(R.id.tvTitlePush);
        desc = findViewById(R.id.tvDescPush);
        baner = findViewById(R.id.ivBanerPush);
        openlink = findViewById(R.id.btnClickPush);

        image_baner = getIntent().getStringExtra("image");
        text_title = getIntent().getStringExtra("titr");
        text_desc = getIntent().getStringExtra("matn");
        text_btn = getIntent().getStringExtra("btn");
        link_btn = getIntent().getStringExtra("link");

        // The font is loaded on every launch, though only the default case applies it.
        koodak = Typeface.createFromAsset(getAssets(), "font/morvarid.ttf");


        // A String switch throws NullPointerException when "titr" is absent, so every launch must
        // supply that extra.
        switch (text_title) {
            // In redirect modes the "image" extra carries the target URI, and here "link" names
            // the package that handles it. When no installed app takes it, the screen just closes.
            case "package":
                // The card stays hidden because this mode only hands off to another app.
                rrrr.setVisibility(View.GONE);
                Intent appStarter = new Intent(Intent.ACTION_VIEW);
                appStarter.setData(Uri.parse(image_baner));
                appStarter.setPackage(link_btn);
                try {
                    startActivity(appStarter);
                } catch (ActivityNotFoundException e) {
                }
                finish();
                break;
            // This mode is like "package" but without setPackage, so any app that can view the URI
            // may take it.
            case "bedoone_package":
                rrrr.setVisibility(View.GONE);
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(image_baner));
                try {
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                }
                finish();
                break;
            case "nazarat_bazar":
                rrrr.setVisibility(View.GONE);
                // The "image" extra again carries the URI, here opened for editing.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse(image_baner));
                // The edit intent is bound to this one package, so nothing opens when it is not
                // installed.
                intent.setPackage("com.farsitel.bazaar");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                finish();
                break;
            default:
                rrrr.setVisibility(View.VISIBLE);
                GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(baner);
                // Glide loads the "image" extra asynchronously into the banner, and with(this)
                // ties the load to this activity's lifecycle.
                Glide.with(this).load(image_baner).into(imageViewTarget);
                title.setTypeface(koodak);
                desc.setText(text_desc);
                desc.setTypeface(koodak);
                // A long message scrolls inside the TextView instead of being cut off.
                desc.setMovementMethod(new ScrollingMovementMethod());
                openlink.setText(text_btn);
                openlink.setTypeface(koodak);
                break;
        }

    }

    public void OpenLink(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_btn));
        startActivity(browserIntent);
        finish();
        // System.exit(0) ends the whole app process, not only this screen.
        System.exit(0);
    }
}
