/*
 * Entry screen that calls two helpers from the plugin classes, then launches CustomUnityActivity
 * and finishes at once. The flags reuse a running game activity, and finishing removes the splash
 * screen from the back stack.
 */
package com.alnotor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.game.plugin.protocol;

import utils.gamebox.req.ProtocolBase;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        protocol.r(this);
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.setClass(this, CustomUnityActivity.class);
        // With both flags, a CustomUnityActivity already running in the task is reused and
        // receives the intent in onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        ProtocolBase.postRequest(this);
        super.onStart();
    }
}
