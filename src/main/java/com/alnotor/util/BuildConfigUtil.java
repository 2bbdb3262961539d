package com.alnotor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class BuildConfigUtil {

    /**
     * Set by checkIsDebug from the app's debuggable flag; false until then.
     */
    public static boolean isDebug = false;

    public static void checkIsDebug(Context context) {
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
