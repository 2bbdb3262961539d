// Stand-in for the Kgame channel SDK (outside code, served by no registry here).
package com.yayawan.callback;

public interface YYWExitCallback {
    void onExit();
}
