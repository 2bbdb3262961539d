// Stand-in for the TopOn ad SDK (outside code, served by no registry here): logs its calls.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static final String TAG = "TopOn";

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init appId=" + appId + " appKey=" + appKey);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug " + debug);
    }
}
