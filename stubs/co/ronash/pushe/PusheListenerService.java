/*
 * Stand-in for the Pushe push SDK's listener service (co.ronash.pushe), which no registry here
 * serves. Started with an intent whose extra EXTRA_MESSAGE holds a message's JSON text, it parses
 * it and hands it to onMessageReceived, as the push service would on a delivered message.
 */
package co.ronash.pushe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PusheListenerService extends Service {

    public static final String EXTRA_MESSAGE = "json";

    public abstract void onMessageReceived(JSONObject json, JSONObject pusheMetaData);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            onMessageReceived(new JSONObject(intent.getStringExtra(EXTRA_MESSAGE)), new JSONObject());
        } catch (JSONException e) {
            Log.e("Pushe", "message is not JSON", e);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
