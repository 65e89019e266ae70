/*
 * Opens the URL in the PushLink extra with an ACTION_VIEW intent and finishes at once, so this
 * activity does not stay on screen or in the back stack.
 */
package com.ixnotro.txtapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class Push extends Activity {

    String PushLink;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushLink = getIntent().getStringExtra("PushLink");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PushLink)));
        finish();

    }
}
