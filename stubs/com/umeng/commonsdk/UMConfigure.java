// Stand-in for the Umeng analytics SDK (outside code, served by no registry here): logs its calls.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final String TAG = "Umeng";
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "setLogEnabled " + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        Log.i(TAG, "setProcessEvent " + enabled);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init appKey=" + appKey + " channel=" + channel);
    }
}
