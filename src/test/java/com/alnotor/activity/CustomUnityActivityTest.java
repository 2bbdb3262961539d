/*
 * Checks under Robolectric that creating CustomUnityActivity puts a UnityPlayer first in its
 * content view, records itself as the static instance and starts the Kgame, TopOn and Umeng SDKs.
 * It also checks that a full start asks only for permissions not yet granted. The logs helper
 * turns Robolectric's captured log for one tag into its messages in order, and the other test
 * classes read what the SDK classes logged through it.
 */
package com.alnotor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import com.alnotor.constant.Constant;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityActivityTest {

    /**
     * Public and static so other test classes can read one tag's messages as plain strings, in the
     * order they were logged.
     */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void createShowsTheUnityViewAndStartsTheSdks() {
        CustomUnityActivity activity = Robolectric.buildActivity(CustomUnityActivity.class).create().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(activity.getContentView() instanceof UnityPlayer);
        assertSame(activity.getContentView(), content.getChildAt(0));
        assertSame(activity, CustomUnityActivity.instance);
        // create alone runs onCreate but not onStart, so the expected Kgame list ends at anim. The
        // order requires attachBaseContext, then initSdk, before Kgame's onCreate.
        assertEquals(List.of("attachBaseContext", "initSdk", "onCreate", "anim"), logs("Kgame"));
        assertTrue(logs("TopOn").contains("init appId=" + Constant.TOPON_APP_ID + " appKey=" + Constant.TOPON_APP_KEY));
        assertTrue(logs("Umeng").contains("init appKey=" + Constant.UMENG_APP_KEY + " channel=" + Constant.CHANNEL));
    }

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void startRequestsOnlyTheMissingPermissions() {
        // The application starts with none of the three permissions granted, so all three are
        // expected in one request, in this order, under the activity's own request code.
        CustomUnityActivity activity = Robolectric.buildActivity(CustomUnityActivity.class).setup().get();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertEquals(CustomUnityActivity.REQUEST_NEED_PERMISSIONS, request.requestCode);

        // Once all three are granted to the application, a fresh activity finds nothing to ask for
        // and makes no request, so the shadow reports null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        CustomUnityActivity granted = Robolectric.buildActivity(CustomUnityActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
