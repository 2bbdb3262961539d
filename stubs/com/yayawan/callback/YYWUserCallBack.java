// Stand-in for the Kgame channel SDK (outside code, served by no registry here).
package com.yayawan.callback;

import com.yayawan.domain.YYWUser;

public interface YYWUserCallBack {
    void onLoginSuccess(YYWUser user, Object data);

    void onLogout(Object data);

    void onLoginFailed(String msg, Object data);

    void onCancel();
}
