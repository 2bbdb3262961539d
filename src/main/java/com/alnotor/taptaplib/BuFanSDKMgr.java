/*
 * Bridges the Unity game to the Kgame SDK, the TopOn ad SDK and Umeng analytics. Static methods
 * cover SDK init, lifecycle forwarding, login, exit and event logging, and they use the activity
 * stored by init. Banner, interstitial and rewarded ad state lives in the single static instance:
 * each load call builds a new ad object on the UI thread and attaches a listener. Every listener
 * turns SDK events into short status strings sent to one Unity GameObject through sendMsgToUnity,
 * one callback method per ad kind. A show call on an ad that is not ready reports PLAY_FAILED and
 * then starts a load.
 */
package com.alnotor.taptaplib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.alnotor.activity.CustomUnityActivity;
import com.alnotor.constant.Constant;
import com.alnotor.util.BuildConfigUtil;
import com.alnotor.util.JSONUtil;
import com.alnotor.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.yayawan.callback.YYWAnimCallBack;
import com.yayawan.callback.YYWExitCallback;
import com.yayawan.callback.YYWUserCallBack;
import com.yayawan.domain.YYWUser;
import com.yayawan.main.Kgame;

import java.util.HashMap;

public class BuFanSDKMgr {

    /**
     * Set by init and read by logEvent; it stays null until CustomUnityActivity.onCreate has run.
     */
    private static Activity activity;
    public static BuFanSDKMgr instance = new BuFanSDKMgr();
    /**
     * Name of the Unity GameObject that receives every message; the three names below are the
     * methods called on it, one per ad kind.
     */
    private static String UNITY_CALLBACK_CLASS_NAME = "BuFanADMgr";
    private static String Banner_AD_CALLBACK_METHOD_NAME = "BannerAdCallback";
    private static String FULL_SCREEN_AD_CALLBACK_METHOD_NAME = "FullScreenAdCallback";
    private static String REWARD_AD_CALLBACK_METHOD_NAME = "RewardAdCallback";
    public static String CALLBACK_SPLIT = "*";

    /**
     * Status strings sent to Unity as the message text; the Unity side must compare against
     * exactly these values.
     */
    public static String LOAD_SUCCESS = "LOAD_SUCCESS";
    public static String LOAD_FAILED = "LOAD_FAILED";
    public static String PLAY_SUCCESS = "PLAY_SUCCESS";
    public static String PLAY_FAILED = "PLAY_FAILED";
    public static String CLOSE = "CLOSE";
    public static String CLICK = "CLICK";
    public static String SKIP = "SKIP";
    public static String SHOW = "SHOW";

    public static void init(Activity act) {
        activity = act;
    }

    public static void initKgame(Activity activity) {
        Kgame.getInstance().initSdk(activity);
    }

    public static void initUmeng(Activity activity) {
        UMConfigure.setLogEnabled(BuildConfigUtil.isDebug);
        UMConfigure.setProcessEvent(true);
        // The empty string is passed as the push secret argument of UMConfigure.init.
        UMConfigure.init(activity, Constant.UMENG_APP_KEY, Constant.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static void initATSDK(Activity activity) {
        ATSDK.init(activity, Constant.TOPON_APP_ID, Constant.TOPON_APP_KEY);
        ATSDK.setNetworkLogDebug(BuildConfigUtil.isDebug);
    }


    public static void showBuFanAnim(Activity act) {
        Kgame.getInstance().anim(act, new YYWAnimCallBack() {
            @Override
            public void onAnimSuccess(String msg, Object data) {
            }

            @Override
            public void onAnimFailed(String msg, Object data) {
            }

            @Override
            public void onAnimCancel(String msg, Object data) {
            }
        });
    }

    public static void login(Activity act) {
        Kgame.getInstance().login(act, new YYWUserCallBack() {
            @Override
            public void onLoginSuccess(YYWUser user, Object data) {
            }

            @Override
            public void onLogout(Object data) {
            }

            @Override
            public void onLoginFailed(String msg, Object data) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The exit callback ends the whole process with System.exit(0), so nothing after it runs,
     * including the activity's onDestroy.
     */
    public static void onQuitApp(Activity activity) {
        Kgame.getInstance().exit(activity, new YYWExitCallback() {
            @Override
            public void onExit() {
                Log.d("????", "onExit");
                System.exit(0);
            }
        });
    }

    private FrameLayout mBannerContainer;
    private ATBannerView mBannerView;
    /**
     * Auto-refresh events are only logged; Unity hears only the first load, clicks, shows and
     * closes.
     */
    private ATBannerListener mBannerAdListener = new ATBannerListener() {
        @Override
        public void onBannerLoaded() {
            LogUtil.d("native onBannerLoaded");
            sendMsgToUnity(Banner_AD_CALLBACK_METHOD_NAME, LOAD_SUCCESS);
        }

        @Override
        public void onBannerFailed(AdError adError) {
            LogUtil.d(String.format("native onBannerFailed = %s", JSON.toJSON(adError)));
            sendMsgToUnity(Banner_AD_CALLBACK_METHOD_NAME, LOAD_FAILED);
        }

        @Override
        public void onBannerClicked(ATAdInfo atAdInfo) {
            LogUtil.d("native onBannerClicked");
            sendMsgToUnity(Banner_AD_CALLBACK_METHOD_NAME, CLICK);
        }

        @Override
        public void onBannerShow(ATAdInfo atAdInfo) {
            LogUtil.d(String.format("native onBannerShow = %s", JSON.toJSON(atAdInfo)));
            sendMsgToUnity(Banner_AD_CALLBACK_METHOD_NAME, SHOW);
        }

        @Override
        public void onBannerClose() {
            LogUtil.d("native onBannerClose");
            sendMsgToUnity(Banner_AD_CALLBACK_METHOD_NAME, CLOSE);
        }

        @Override
        public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
            LogUtil.d(String.format("native onBannerAutoRefreshed = %s", JSON.toJSON(atAdInfo)));
        }

        @Override
        public void onBannerAutoRefreshFail(AdError adError) {
            LogUtil.d(String.format("native onBannerAutoRefreshFail = %s", JSON.toJSON(adError)));
        }
    };

    /**
     * Views are touched only on the UI thread. Each call first closes the banner held in
     * mBannerView, then adds a new ATBannerView.
     */
    public void loadBannerAd(Activity activity, String adId) {
        // closeBannerAd also posts to the UI thread, and posted runnables run in order, so the old
        // banner is removed before the new one is added; at most one banner sits in the container.
        closeBannerAd(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerContainer == null) {
                    // The container is looked up lazily and cached; it is the Unity player view of
                    // CustomUnityActivity.instance.
                    mBannerContainer = CustomUnityActivity.instance.getContentView();
                }
                mBannerView = new ATBannerView(activity);
                // Full width, 220 px high (Constant.BANNER_HEIGHT_PX), pinned to the bottom centre
                // of the game view.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Constant.BANNER_HEIGHT_PX);
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                mBannerContainer.addView(mBannerView, lp);
                // The banner is made visible before it loads, so it appears as soon as the ad
                // arrives without a separate show call.
                mBannerView.setVisibility(View.VISIBLE);
                mBannerView.setBannerAdListener(mBannerAdListener);
                mBannerView.setUnitId(adId);
                mBannerView.loadAd();
            }
        });
    }

    public void showBannerAd(Activity activity, String adId) {
        // No banner yet: Unity first gets PLAY_FAILED, then later LOAD_SUCCESS or LOAD_FAILED from
        // the load started here.
        if (mBannerView == null) {
            LogUtil.d("native show banner failed, load...");
            sendMsgToUnity(Banner_AD_CALLBACK_METHOD_NAME, PLAY_FAILED);
            loadBannerAd(activity, adId);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because a close posted earlier may have cleared
                // the field by the time this runs.
                if (mBannerView != null) {
                    mBannerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void closeBannerAd(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no banner exists, so repeated close calls are harmless.
                if (mBannerView == null) {
                    return;
                }
                if (mBannerContainer == null) {
                    mBannerContainer = CustomUnityActivity.instance.getContentView();
                }
                mBannerContainer.removeView(mBannerView);
                // clean is called after removal, and the field is cleared so showBannerAd treats
                // the banner as gone and starts a new load.
                mBannerView.clean();
                mBannerView = null;
            }
        });
    }

    private ATInterstitial mInterstitialAd;
    private ATInterstitialListener mInterstitialAdListerner = new ATInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {
            LogUtil.d("native onInterstitialAdLoaded");
            sendMsgToUnity(FULL_SCREEN_AD_CALLBACK_METHOD_NAME, LOAD_SUCCESS);
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            LogUtil.d("native onInterstitialAdLoadFail");
            sendMsgToUnity(FULL_SCREEN_AD_CALLBACK_METHOD_NAME, LOAD_FAILED);
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            LogUtil.d("native onInterstitialAdClicked");
            sendMsgToUnity(FULL_SCREEN_AD_CALLBACK_METHOD_NAME, CLICK);
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            LogUtil.d("native onInterstitialAdShow");
            sendMsgToUnity(FULL_SCREEN_AD_CALLBACK_METHOD_NAME, SHOW);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            LogUtil.d("native onInterstitialAdClose");
            sendMsgToUnity(FULL_SCREEN_AD_CALLBACK_METHOD_NAME, CLOSE);
        }

        @Override
        public void onInterstitialAdVideoStart() {
            LogUtil.d("native onInterstitialAdVideoStart");
        }

        // For interstitials, the end of the video is what Unity receives as PLAY_SUCCESS.
        @Override
        public void onInterstitialAdVideoEnd() {
            LogUtil.d("native onInterstitialAdVideoEnd");
            sendMsgToUnity(FULL_SCREEN_AD_CALLBACK_METHOD_NAME, PLAY_SUCCESS);
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            LogUtil.d("native onInterstitialAdVideoError");
            sendMsgToUnity(FULL_SCREEN_AD_CALLBACK_METHOD_NAME, PLAY_FAILED);
        }
    };

    public void loadFullScreenAd(Activity activity, String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each load replaces the held interstitial with a new object, so a show always
                // uses the most recent load.
                mInterstitialAd = new ATInterstitial(activity, adId);
                mInterstitialAd.setAdListener(mInterstitialAdListerner);
                mInterstitialAd.load();
            }
        });
    }

    public void showFullScreenAd(Activity act, String adId) {
        // Shows only a loaded ad; otherwise Unity receives PLAY_FAILED at once, followed by the
        // result of the load started below.
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.show();
                }
            });
            return;
        }
        LogUtil.d("native show fullScreenAd failed, load...");
        sendMsgToUnity(FULL_SCREEN_AD_CALLBACK_METHOD_NAME, PLAY_FAILED);
        loadFullScreenAd(act, adId);
    }

    private ATRewardVideoAd mRewardVideoAd;
    /**
     * isRewardAdShowing blocks overlapping shows; the other two flags record, for the current
     * show, whether playback started and whether the reward event fired.
     */
    private boolean isRewardAdShowing = false;
    private boolean hasRewardAdShow = false;
    private boolean hasRewardAdGetReward = false;
    /**
     * Every event goes through processRewardAdCallback, which keeps the reward flags and decides
     * what Unity receives.
     */
    private ATRewardVideoListener mRewardVideoListener = new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            LogUtil.d("native onRewardedVideoAdLoaded");
            processRewardAdCallback(LOAD_SUCCESS);
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            LogUtil.d("native onRewardedVideoAdFailed");
            processRewardAdCallback(LOAD_FAILED);
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            LogUtil.d("native onRewardedVideoAdPlayStart");
            processRewardAdCallback(SHOW);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            LogUtil.d("native onRewardedVideoAdPlayEnd");
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            LogUtil.d("native onRewardedVideoAdPlayFailed");
            processRewardAdCallback(PLAY_FAILED);
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            LogUtil.d("native onRewardedVideoAdClosed");
            processRewardAdCallback(CLOSE);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            LogUtil.d("native onRewardedVideoAdPlayClicked");
            processRewardAdCallback(CLICK);
        }

        @Override
        public void onReward(ATAdInfo entity) {
            LogUtil.d("native onReward");
            processRewardAdCallback(PLAY_SUCCESS);
        }
    };


    public void loadRewardAd(Activity activity, String adId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd = new ATRewardVideoAd(activity, adId);
                mRewardVideoAd.setAdListener(mRewardVideoListener);
                mRewardVideoAd.load();
            }
        });
    }

    public void showRewardAd(Activity act, String adId) {
        // A second show while one is in progress is dropped and Unity gets no message for it.
        if (isRewardAdShowing) {
            LogUtil.e("current rewardAd is showing, return without callback!");
        } else {
            isRewardAdShowing = true;
            // Clears both flags so a reward from an earlier show cannot count for this one.
            hasRewardAdShow = false;
            hasRewardAdGetReward = false;
            if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRewardVideoAd.show();
                    }
                });
                return;
            }
            LogUtil.d("native show rewardAd failed, load...");
            // Sending PLAY_FAILED also clears isRewardAdShowing, so a later show call is accepted
            // once the load below finishes.
            processRewardAdCallback(PLAY_FAILED);
            loadRewardAd(act, adId);
        }
    }

    /**
     * Turns SDK events into Unity messages. Trace for a full view: SHOW is sent and sets
     * hasRewardAdShow; PLAY_SUCCESS sets the reward flag and sends nothing; CLOSE sends
     * PLAY_SUCCESS and then falls through to send CLOSE. If the ad is closed before onReward,
     * Unity gets SKIP followed by CLOSE instead.
     */
    private void processRewardAdCallback(String msg) {
        if (SHOW.equals(msg)) {
            hasRewardAdShow = true;
        }
        if (BuFanSDKMgr.PLAY_SUCCESS.equals(msg)) {
            // the reward is reported to Unity only when the ad is closed
            hasRewardAdGetReward = true;
            return;
        } else if (CLOSE.equals(msg)) {
            if (hasRewardAdShow && hasRewardAdGetReward) { // 看完并获得奖励
                sendMsgToUnity(REWARD_AD_CALLBACK_METHOD_NAME, PLAY_SUCCESS);
            } else { // 广告没看完
                sendMsgToUnity(REWARD_AD_CALLBACK_METHOD_NAME, SKIP);
            }
            // Only CLOSE and PLAY_FAILED clear this flag, so a show that never reaches either
            // keeps later shows blocked.
            isRewardAdShowing = false;
        }
        if (BuFanSDKMgr.PLAY_FAILED.equals(msg)) {
            isRewardAdShowing = false;
        }
        // Every message except PLAY_SUCCESS reaches Unity here, including the load results.
        sendMsgToUnity(REWARD_AD_CALLBACK_METHOD_NAME, msg);
    }

    public static void logEvent(String event, String extra) {
        // When extra parses to a non-empty map, the event is sent with those values; null or empty
        // results fall back to a plain event with only its name.
        HashMap<String, Object> values = JSONUtil.parseJSON2Map(extra);
        if (values != null && !values.isEmpty()) {
            MobclickAgent.onEventObject(activity, event, values);
        } else {
            MobclickAgent.onEvent(activity, event);
        }
    }

    public static void sendMsgToUnity(String methodName, String msg) {
        LogUtil.d(String.format("send msg to unity, %s", msg));
        // UnitySendMessage calls the named method on the Unity GameObject named by
        // UNITY_CALLBACK_CLASS_NAME, passing msg as its string argument.
        UnityPlayer.UnitySendMessage(UNITY_CALLBACK_CLASS_NAME, methodName, msg);
    }


    /**
     * This and the lifecycle methods below pass each activity event straight to the Kgame SDK;
     * CustomUnityActivity calls them after its super calls.
     */
    public static void onCreate(Activity activity) {
        Kgame.getInstance().onCreate(activity);
    }

    public static void onRestart(Activity activity) {
        Kgame.getInstance().onRestart(activity);
    }

    public static void onResume(Activity activity) {
        Kgame.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        Kgame.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        Kgame.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        Kgame.getInstance().onDestroy(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode,
                                        int resultCode, Intent data) {
        Kgame.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        Kgame.getInstance().onNewIntent(intent);
    }

    public static void onStart(Activity activity) {
        Kgame.getInstance().onStart(activity);
    }

    public static void attachBaseContext(Context newBase) {
        Kgame.getInstance().attachBaseContext(newBase);

    }

    public static void onConfigurationChanged() {
        Kgame.getInstance().onConfigurationChanged();

    }
}
