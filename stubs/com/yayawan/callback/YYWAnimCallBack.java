// Stand-in for the Kgame channel SDK (outside code, served by no registry here).
package com.yayawan.callback;

public interface YYWAnimCallBack {
    void onAnimSuccess(String msg, Object data);

    void onAnimFailed(String msg, Object data);

    void onAnimCancel(String msg, Object data);
}
