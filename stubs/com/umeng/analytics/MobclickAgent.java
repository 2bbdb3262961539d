// Stand-in for the Umeng analytics SDK (outside code, served by no registry here): logs each event
// with its attributes.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode {AUTO}

    public static void setPageCollectionMode(PageMode mode) {
        Log.i(UMConfigure.TAG, "setPageCollectionMode " + mode);
    }

    public static void onEvent(Context context, String event) {
        Log.i(UMConfigure.TAG, "event " + event);
    }

    public static void onEventObject(Context context, String event, Map<String, Object> attributes) {
        Log.i(UMConfigure.TAG, "event " + event + " " + attributes);
    }
}
