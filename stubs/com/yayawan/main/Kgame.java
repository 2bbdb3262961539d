// Stand-in for the Kgame channel SDK, a sign-in service (outside code, served by no registry here):
// logs each call and answers its callbacks at once on the caller's thread.
package com.yayawan.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yayawan.callback.YYWAnimCallBack;
import com.yayawan.callback.YYWExitCallback;
import com.yayawan.callback.YYWUserCallBack;

public class Kgame {
    private static final String TAG = "Kgame";
    private static final Kgame INSTANCE = new Kgame();

    public static Kgame getInstance() {
        return INSTANCE;
    }

    public void initSdk(Activity activity) {
        Log.i(TAG, "initSdk");
    }

    public void anim(Activity activity, YYWAnimCallBack callBack) {
        Log.i(TAG, "anim");
        callBack.onAnimSuccess("anim done", null);
    }

    /**
     * No sign-in service stands behind this stand-in, so every login fails.
     */
    public void login(Activity activity, YYWUserCallBack callBack) {
        Log.i(TAG, "login");
        callBack.onLoginFailed("no sign-in service", null);
    }

    /**
     * Answers as when the player confirms the exit.
     */
    public void exit(Activity activity, YYWExitCallback callback) {
        Log.i(TAG, "exit");
        callback.onExit();
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public void attachBaseContext(Context base) {
        Log.i(TAG, "attachBaseContext");
    }

    public void onConfigurationChanged() {
        Log.i(TAG, "onConfigurationChanged");
    }
}
