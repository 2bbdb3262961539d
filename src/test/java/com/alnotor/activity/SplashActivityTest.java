/*
 * Checks that the package's launcher activity is SplashActivity, and that once set up it starts
 * CustomUnityActivity with the clear-top and single-top flags, finishes itself and logs twice
 * under the GameBox tag.
 */
package com.alnotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alnotor.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherStartsTheGameScreenAndFinishes() throws Exception {
        Activity splash = AppStart.launch();

        assertTrue(splash instanceof SplashActivity);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CustomUnityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        assertTrue(splash.isFinishing());
        // Among the shown classes, protocol.r and ProtocolBase.postRequest are the two that log
        // under GameBox, one line each.
        assertEquals(2, ShadowLog.getLogsForTag("GameBox").size());
    }
}
