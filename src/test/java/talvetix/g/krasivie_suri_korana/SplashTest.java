/*
 * Checks the splash screen: after setup and an idle, a log line tagged "notification" reports the
 * received token and no screen has been started yet. After 3500 ms of real time and another idle,
 * it must have started MainActivity and be finishing.
 */
package talvetix.g.krasivie_suri_korana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensMainActivityAfterItsWaitAndCloses() throws Exception {
        StartApp.registerTracks();
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("notification").stream()
                .anyMatch(log -> log.msg.equals("Refreshed token received")));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Real time passes here, not looper time; idleMainLooper then runs whatever was posted
        // meanwhile.
        Thread.sleep(3500);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
