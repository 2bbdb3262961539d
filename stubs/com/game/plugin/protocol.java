// Stand-in for the game-box plug-in (outside code, served by no registry here): its agreement
// prompt is only logged.
package com.game.plugin;

import android.app.Activity;
import android.util.Log;

public class protocol {

    public static void r(Activity activity) {
        Log.i("GameBox", "agreement prompt shown in " + activity.getClass().getSimpleName());
    }
}
