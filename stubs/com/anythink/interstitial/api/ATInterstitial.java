// Stand-in for the TopOn ad SDK (outside code, served by no registry here): a blank interstitial
// that loads at once and answers on the caller's thread.
package com.anythink.interstitial.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String unitId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i(ATSDK.TAG, "load " + unitId);
        if (unitId == null || unitId.isEmpty()) {
            listener.onInterstitialAdLoadFail(new AdError("empty unit id"));
            return;
        }
        ready = true;
        listener.onInterstitialAdLoaded();
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show() {
        Log.i(ATSDK.TAG, "show " + unitId);
        ready = false;
        ATAdInfo info = new ATAdInfo();
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdClose(info);
    }
}
