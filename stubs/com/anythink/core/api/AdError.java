// Stand-in for the TopOn ad SDK (outside code, served by no registry here): why an ad failed.
package com.anythink.core.api;

import android.util.Log;

public class AdError {
    public final String desc;

    public AdError(String desc) {
        this.desc = desc;
        Log.i(ATSDK.TAG, "error: " + desc);
    }
}
