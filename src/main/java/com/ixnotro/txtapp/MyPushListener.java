/*
 * Handles custom JSON push messages from the Pushe service. A non-empty message first broadcasts
 * "close_all", which closes the screens that listen for it. It then opens the Dialog class with
 * five string fields taken from the JSON. If any of those fields is missing, it falls back to
 * opening just the link field in a viewer, and prints a note when that is absent too.
 */
package com.ixnotro.txtapp;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import co.ronash.pushe.PusheListenerService;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushListener extends PusheListenerService {


    int handled=0;
    String link;


    @Override
    public void onMessageReceived(JSONObject json, JSONObject pusheMetaData) {
        if (json.length() == 0) return;
        Log.i("Pushe", "Custom json Message: " + json.toString());
        sendBroadcast(new Intent("close_all"));


        try{
            handled=1;

        }catch(Exception e){handled=1;}



        try {

            String image=json.getString("image");
            String titr=json.getString("titr");
            String matn=json.getString("matn");
            String link=json.getString("link");
            String btn=json.getString("btn");

            Intent i = new Intent(getApplicationContext(), Dialog.class).putExtra("image",image).putExtra("titr",titr).putExtra("matn",matn).putExtra("link",link).putExtra("btn",btn);
            // NEW_TASK is required because a service has no activity task to start into; CLEAR_TOP
            // closes activities above an existing Dialog in that task.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        }catch (JSONException e) {


            try{

                link=json.getString("link");
                openLink(link);


            }catch(Exception e2){

                try{System.out.println(" link not found");}catch(Exception e3){Log.e("MYAPP", "unexpected JSON exception", e3);}

            }

        }

    }

    private void openLink(String url2){
        String url = ""+url2;
        Intent ii;
        ii = new Intent(Intent.ACTION_VIEW);
        ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ii.setData(Uri.parse(url));
        getApplication().startActivity(ii);

    }




}
