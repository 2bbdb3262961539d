/*
 * Exercises BuFanSDKMgr, the bridge that the game's Unity scripts call, on a CustomUnityActivity
 * brought up through the launcher path as on a device. Each test starts from a fresh bridge and a
 * cleared log. It then reads results from Robolectric's captured log: ad callbacks come from the
 * lines that UnityPlayer.UnitySendMessage writes under the Unity tag, events come from the Umeng
 * tag, and sign-in and lifecycle calls come from the Kgame tag. The shown ad classes load at once
 * and answer on the calling thread, so each callback is already logged when the call returns.
 */
package com.alnotor.taptaplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnotor.AppStart;
import com.alnotor.activity.CustomUnityActivity;
import com.alnotor.activity.CustomUnityActivityTest;
import com.alnotor.constant.Constant;
import com.anythink.banner.api.ATBannerView;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The calls that the game's Unity scripts make, on a CustomUnityActivity that the app brought up.
 */
@RunWith(RobolectricTestRunner.class)
public class BuFanSDKMgrTest {
    /**
     * Kept so the lifecycle test can drive pause, stop, configuration change and destroy on the
     * same activity that the other fields refer to.
     */
    private ActivityController<? extends Activity> controller;
    private CustomUnityActivity activity;
    private BuFanSDKMgr mgr;

    /**
     * The static instance is replaced before launch because static fields outlive a single
     * Robolectric test, and ad state from an earlier test would otherwise carry over.
     */
    @Before
    public void bringUpTheGame() throws Exception {
        // a new process has a new bridge
        mgr = BuFanSDKMgr.instance = new BuFanSDKMgr();
        // launch sets up the splash screen, and the intent it started is turned into the game
        // activity and fully set up.
        controller = AppStart.start(shadowOf(AppStart.launch()).getNextStartedActivity());
        activity = (CustomUnityActivity) controller.get();
        // Clearing drops the start-up lines, so each test's expected lists begin with its own
        // calls.
        ShadowLog.clear();
    }

    /**
     * The payloads that the game's callback method received, in order.
     */
    private static List<String> unity(String callback) {
        // Example: the line BuFanADMgr.BannerAdCallback(SHOW) passes the prefix filter, and the
        // substring strips the prefix and the closing parenthesis, leaving SHOW.
        String call = "BuFanADMgr." + callback + "(";
        return CustomUnityActivityTest.logs("Unity").stream().filter(msg -> msg.startsWith(call))
                .map(msg -> msg.substring(call.length(), msg.length() - 1)).collect(Collectors.toList());
    }

    @Test
    public void bannerLoadsAtTheBottomClosesAndReloadsOnShow() {
        FrameLayout unityView = activity.getContentView();
        int children = unityView.getChildCount();
        // The shown ATBannerView.loadAd reports loaded and then shown before it returns, so both
        // callbacks are logged before the assertions below.
        mgr.loadBannerAd(activity, "banner");

        assertEquals(children + 1, unityView.getChildCount());
        assertTrue(unityView.getChildAt(children) instanceof ATBannerView);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) unityView.getChildAt(children).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(Constant.BANNER_HEIGHT_PX, lp.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertEquals(List.of("LOAD_SUCCESS", "SHOW"), unity("BannerAdCallback"));

        mgr.closeBannerAd(activity);
        // The repeated close with no banner in place must remove nothing more, so the count
        // returns only to its starting value.
        mgr.closeBannerAd(activity);
        assertEquals(children, unityView.getChildCount());

        // Nothing is loaded after the close, so the game hears PLAY_FAILED. A new banner is then
        // loaded, which reports LOAD_SUCCESS and SHOW and adds one child again.
        mgr.showBannerAd(activity, "banner");
        assertEquals(children + 1, unityView.getChildCount());
        assertEquals(List.of("LOAD_SUCCESS", "SHOW", "PLAY_FAILED", "LOAD_SUCCESS", "SHOW"), unity("BannerAdCallback"));
    }

    @Test
    public void showKeepsTheLoadedBannerAndALoadReplacesTheLastOne() {
        FrameLayout unityView = activity.getContentView();
        int children = unityView.getChildCount();
        mgr.loadBannerAd(activity, "banner");
        // Two loads leave a single banner child, so the second load replaces the first view
        // instead of adding another.
        mgr.loadBannerAd(activity, "banner");
        assertEquals(children + 1, unityView.getChildCount());

        // A show with a banner already in place adds no view and no callback. The second
        // LOAD_SUCCESS and SHOW pair comes from the second load.
        mgr.showBannerAd(activity, "banner");
        assertEquals(children + 1, unityView.getChildCount());
        assertEquals(List.of("LOAD_SUCCESS", "SHOW", "LOAD_SUCCESS", "SHOW"), unity("BannerAdCallback"));

        mgr.closeBannerAd(activity);
        assertEquals(children, unityView.getChildCount());
    }

    @Test
    public void interstitialShowBeforeLoadFailsAndLoads() {
        // No interstitial is ready at the first show, so the game hears PLAY_FAILED and a load
        // follows. The second show finds it ready, and the shown ATInterstitial.show reports show
        // and then close at once.
        mgr.showFullScreenAd(activity, "full");
        assertEquals(List.of("PLAY_FAILED", "LOAD_SUCCESS"), unity("FullScreenAdCallback"));

        mgr.showFullScreenAd(activity, "full");
        assertEquals(List.of("PLAY_FAILED", "LOAD_SUCCESS", "SHOW", "CLOSE"), unity("FullScreenAdCallback"));
    }

    @Test
    public void rewardedVideoWatchedToTheEndReportsTheRewardOnClose() {
        // The shown ATRewardVideoAd.show calls play start, reward, play end and close in turn, so
        // PLAY_SUCCESS is expected between SHOW and CLOSE.
        mgr.loadRewardAd(activity, "reward");
        mgr.showRewardAd(activity, "reward");
        assertEquals(List.of("LOAD_SUCCESS", "SHOW", "PLAY_SUCCESS", "CLOSE"), unity("RewardAdCallback"));
    }

    @Test
    public void rewardedVideoSummaryAndOverlappingShows() throws Exception {
        // no ready ad: PLAY_FAILED, then a load
        mgr.showRewardAd(activity, "reward");
        // the next show is accepted; from the game's thread it is posted to the UI thread
        Thread game = new Thread(() -> mgr.showRewardAd(activity, "reward"));
        game.start();
        game.join();
        // a second show while that one is showing is dropped
        mgr.showRewardAd(activity, "reward");
        // Only the first show's two callbacks appear here. The show accepted from the game thread
        // has logged nothing yet, and the overlapping call added nothing.
        assertEquals(List.of("PLAY_FAILED", "LOAD_SUCCESS"), unity("RewardAdCallback"));

        // the SDK plays it, and the player closes it before the reward
        Field field = BuFanSDKMgr.class.getDeclaredField("mRewardVideoListener");
        field.setAccessible(true);
        ATRewardVideoListener sdk = (ATRewardVideoListener) field.get(mgr);
        sdk.onRewardedVideoAdPlayStart(null);
        sdk.onRewardedVideoAdClosed(null);
        // With no onReward before the close, the game is expected to get SKIP, not PLAY_SUCCESS,
        // and then CLOSE.
        assertEquals(List.of("PLAY_FAILED", "LOAD_SUCCESS", "SHOW", "SKIP", "CLOSE"), unity("RewardAdCallback"));
    }

    @Test
    public void emptyUnitIdFailsToLoad() {
        // The shown ATInterstitial.load fails at once on an empty unit id, and that failure
        // reaches the game as LOAD_FAILED.
        mgr.loadFullScreenAd(activity, "");
        assertEquals(List.of("LOAD_FAILED"), unity("FullScreenAdCallback"));
    }

    @Test
    public void eventsReachUmengWithOrWithoutAttributes() {
        // A JSON object becomes the attribute map, printed as {level=3}. Empty text and the array
        // [3] give no map, so each logs the bare event.
        BuFanSDKMgr.logEvent("level_up", "{\"level\":3}");
        BuFanSDKMgr.logEvent("level_up", "");
        BuFanSDKMgr.logEvent("level_up", "[3]");
        assertEquals(List.of("event level_up {level=3}", "event level_up", "event level_up"),
                CustomUnityActivityTest.logs("Umeng"));
    }

    @Test
    public void loginGoesToKgame() {
        // The shown Kgame.login logs once and reports failure, so one Kgame line is the whole
        // expected trace.
        BuFanSDKMgr.login(activity);
        assertEquals(List.of("login"), CustomUnityActivityTest.logs("Kgame"));
    }

    @Test
    public void quitAsksKgameToExitThenEndsTheProcess() {
        // A SecurityManager whose checkExit throws lets the test see the requested exit status
        // without the test JVM stopping. Its empty checkPermission allows installing it and
        // restoring the old one.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            BuFanSDKMgr.onQuitApp(activity);
            fail("the process was not asked to end");
        } catch (SecurityException e) {
            // The message carries the status, so this checks that the process was asked to end
            // with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // Kgame receives only the exit call before the process end is requested.
        assertEquals(List.of("exit"), CustomUnityActivityTest.logs("Kgame"));
    }

    @Test
    public void lifecycleEventsReachKgame() {
        // Each controller step runs the matching activity callback, and the expected list shows
        // each one reaching Kgame. restart runs onRestart and then onStart before resume.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        Intent request = new Intent(Intent.ACTION_VIEW);
        activity.startActivityForResult(request, 7);
        // The result comes back for request code 7 with RESULT_OK, whose value is -1, so Kgame
        // logs onActivityResult 7 -1.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The expected list has onConfigurationChanged with no destroy and create around it, so
        // the activity must handle the orientation change in place and not be recreated.
        controller.configurationChange(landscape);
        controller.pause().stop().destroy();

        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onActivityResult 7 -1", "onConfigurationChanged", "onPause", "onStop", "onDestroy"),
                CustomUnityActivityTest.logs("Kgame"));
    }
}
