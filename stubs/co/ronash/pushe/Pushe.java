/*
 * Stand-in for the Pushe push SDK (co.ronash.pushe), which no registry here serves. There is no
 * push server to register with: initialize only lets the app's start run. Messages reach the app
 * through PusheListenerService, started with the message's JSON text.
 */
package co.ronash.pushe;

import android.content.Context;
import android.util.Log;

public final class Pushe {

    private Pushe() {
    }

    public static void initialize(Context context, boolean showDialog) {
        Log.i("Pushe", "stand-in: no push server, initialize does nothing");
    }
}
