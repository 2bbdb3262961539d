/*
 * Hosts the Unity player and ties the SDK manager to the activity lifecycle. onCreate stores this
 * activity in a static field and in BuFanSDKMgr, then starts each SDK in a fixed order. Every
 * lifecycle callback calls super first and then forwards to BuFanSDKMgr, which hands it to Kgame.
 * On each start, API 23+ devices check three runtime permissions and request the missing ones; the
 * answer comes back through onRequestPermissionsResult, which calls gotoGame only when nothing was
 * denied.
 */
package com.alnotor.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.FrameLayout;

import com.alnotor.taptaplib.BuFanSDKMgr;
import com.alnotor.util.BuildConfigUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomUnityActivity extends UnityPlayerActivity {
    private final static String TAG = "--CustomUnityActivity";

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    public final static int REQUEST_NEED_PERMISSIONS = 1024; //授权申请
    /**
     * Set in onCreate; BuFanSDKMgr reads it to find the view that banners are added to, so banner
     * calls need this activity to have been created first.
     */
    public static CustomUnityActivity instance;

    /**
     * Returns the Unity player view, a FrameLayout, which BuFanSDKMgr uses as the parent of the
     * banner ad view.
     */
    public FrameLayout getContentView() {
        return mUnityPlayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the SDK init calls below, and initUmeng and initATSDK read
        // BuildConfigUtil.isDebug to decide SDK logging.
        BuildConfigUtil.checkIsDebug(this);
        instance = this;
        // Stores this activity in BuFanSDKMgr; logEvent passes that stored activity to the
        // analytics calls, so this must run before any event is logged.
        BuFanSDKMgr.init(this);
        Log.d(TAG, "onCreate");
        BuFanSDKMgr.initKgame(this);
        BuFanSDKMgr.onCreate(this);
        BuFanSDKMgr.initATSDK(this);
        BuFanSDKMgr.initUmeng(this);
        BuFanSDKMgr.showBuFanAnim(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        BuFanSDKMgr.onStart(this);
        // checkSelfPermission and requestPermissions exist only from API 23, so older devices skip
        // the check, since their permissions are granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            gotoGame();
        } else {
            checkAndRequestPermission();
        }
    }

    private void gotoGame() {
        return;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects only the permissions not yet granted; e.g. if only storage is denied, the list
        // has one entry and only that permission is requested.
        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "permission not granted: " + Manifest.permission.READ_PHONE_STATE);
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "permission not granted: " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "permission not granted: " + Manifest.permission.ACCESS_FINE_LOCATION);
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // With nothing missing it goes straight on; otherwise the request is asynchronous and the
        // outcome arrives later in onRequestPermissionsResult.
        if (lackedPermission.size() == 0) {
            Log.d(TAG, "permission all granted");
            gotoGame();
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, REQUEST_NEED_PERMISSIONS);
            int count = requestPermissions.length;
            for (int i = 0; i < count; i++) {
                Log.d(TAG, "requestPermissions " + requestPermissions[i]);
            }
        }
    }

    /**
     * Returns false at the first denied entry; an empty array, which Android passes when the
     * request is interrupted, yields true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission stops here, so gotoGame runs only when every requested permission
        // was granted.
        if (requestCode != REQUEST_NEED_PERMISSIONS) return;
        if (!hasAllPermissionsGranted(grantResults)) {
            return;
        }
        gotoGame();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle override calls super before forwarding, so the Unity player handles the
        // event before the SDK does.
        BuFanSDKMgr.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BuFanSDKMgr.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BuFanSDKMgr.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BuFanSDKMgr.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BuFanSDKMgr.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Android calls attachBaseContext before onCreate, so Kgame gets the context before
        // initKgame runs.
        BuFanSDKMgr.attachBaseContext(newBase);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BuFanSDKMgr.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BuFanSDKMgr.onStop(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BuFanSDKMgr.onConfigurationChanged();
    }
}
