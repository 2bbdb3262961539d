// Stand-in for the TopOn ad SDK (outside code, served by no registry here): a blank banner view
// that loads at once and answers on the caller's thread.
package com.anythink.banner.api;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private String unitId;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd() {
        Log.i(ATSDK.TAG, "load " + unitId);
        if (unitId == null || unitId.isEmpty()) {
            listener.onBannerFailed(new AdError("empty unit id"));
            return;
        }
        listener.onBannerLoaded();
        listener.onBannerShow(new ATAdInfo());
    }

    public void clean() {
        Log.i(ATSDK.TAG, "banner clean " + unitId);
        listener = null;
    }
}
