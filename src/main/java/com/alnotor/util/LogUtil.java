/*
 * Sends debug and error messages to Android's log under one fixed tag.
 */
package com.alnotor.util;

import android.util.Log;

public class LogUtil {
    private final static String TAG = "--BuFanSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
