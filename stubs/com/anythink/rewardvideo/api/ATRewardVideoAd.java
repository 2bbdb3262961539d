// Stand-in for the TopOn ad SDK (outside code, served by no registry here): a blank rewarded video
// that loads at once, plays to its end when shown and answers on the caller's thread.
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String unitId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i(ATSDK.TAG, "load " + unitId);
        if (unitId == null || unitId.isEmpty()) {
            listener.onRewardedVideoAdFailed(new AdError("empty unit id"));
            return;
        }
        ready = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show() {
        Log.i(ATSDK.TAG, "show " + unitId);
        ready = false;
        ATAdInfo info = new ATAdInfo();
        listener.onRewardedVideoAdPlayStart(info);
        listener.onReward(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
