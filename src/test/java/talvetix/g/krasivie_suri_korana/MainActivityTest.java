/*
 * Drives the main screen: the sura list, the audio player with play/pause, previous, next, seek
 * and per-row play spots, row taps that open the reading screen, the menu, double back to exit and
 * cleanup on destroy. Before each test registerTracks gives every raw track a 5000 ms length, then
 * start() builds the activity, keeps its controller and list, and idles 200 ms. Time moves only
 * through idle(ms), which advances the main looper's clock, so player progress, the player's time
 * text and the two-second back window all follow it. fillForTests is reset after each test because
 * it is static and would leak into later tests.
 */
package talvetix.g.krasivie_suri_korana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    ActivityController<MainActivity> controller;
    ListView list;

    @Before
    public void startAsTheSplashDoes() {
        // Registered before start() so the player the activity sets up finds a 5000 ms length for
        // each track.
        StartApp.registerTracks();
        activity = start();
    }

    @After
    public void noAds() {
        InterstitialAd.fillForTests = false;
    }

    MainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // controller is kept so a test can drive the lifecycle on to pause, stop and destroy.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity started = controller.get();
        list = started.findViewById(R.id.list);
        idle(200);
        return started;
    }

    static void idle(long ms) {
        // idleFor moves the looper clock forward by ms and runs every task due by then, delayed
        // posts included; between calls no time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Each click is followed by 200 ms so the player's posted updates have run before checks.
        idle(200);
    }

    String subtitle() {
        // String.valueOf gives "null" for a missing subtitle instead of throwing.
        return String.valueOf(activity.getSupportActionBar().getSubtitle());
    }

    String timeText() {
        return ((TextView) activity.findViewById(R.id.text_vakt)).getText().toString();
    }

    int icon() {
        // The resource the play/pause image was created from tells which of the two icons it
        // shows.
        return shadowOf(((ImageView) activity.findViewById(R.id.pause_play)).getDrawable()).getCreatedFromResId();
    }

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listShowsTheEightSuras() {
        String[] names = {"Аль-Фатиха", "Аль-Аср", "Аль-Кяусар", "Аль-Кяфирун", "Ан-Наср", "Аль-Ихлас",
                "Аль-Фаляк", "Ан-Нас"};
        String[] numbers = {"1", "103", "108", "109", "110", "112", "113", "114"};
        assertEquals(8, list.getCount());
        for (int i = 0; i < 8; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.txtAudio)).getText().toString());
            // The second line joins the sura number and the audio length from ClassMatnho, e.g.
            // "Сура 103 | 00:00:05" for row 1.
            assertEquals("Сура " + numbers[i] + " | 00:00:05",
                    ((TextView) row.findViewById(R.id.txtDlina)).getText().toString());
        }
    }

    @Test
    public void playerPlaysPausesSwitchesSeeksAndMovesOn() {
        // Before any click the first track is selected but stopped, so the icon offers play.
        assertEquals("Сура 1 | Аль-Фатиха", subtitle());
        assertEquals(R.drawable.ic_play_circle, icon());

        click(R.id.pause_play);
        assertTrue(activity.mPlayer[0].isPlaying());
        assertEquals(R.drawable.ic_pause_circle, icon());
        idle(1000);
        // 1000 ms of looper time moves the player 1 s into its 5 s track.
        assertEquals("00:00:01 / 00:00:05", timeText());

        // The listener is called directly with 3000 ms and fromUser true, as a drag would; 100 ms
        // later the text shows 3 s.
        shadowOf((SeekBar) activity.findViewById(R.id.seekbar)).getOnSeekBarChangeListener()
                .onProgressChanged(activity.findViewById(R.id.seekbar), 3000, true);
        idle(100);
        assertEquals("00:00:03 / 00:00:05", timeText());

        click(R.id.pause_play);
        assertFalse(activity.mPlayer[0].isPlaying());
        assertEquals(R.drawable.ic_play_circle, icon());

        // Next while paused moves to row 1, sura 103, and starts it playing; previous goes back to
        // row 0.
        click(R.id.img_next);
        assertEquals("Сура 103 | Аль-Аср", subtitle());
        assertTrue(activity.mPlayer[0].isPlaying());
        click(R.id.img_prew);
        assertEquals("Сура 1 | Аль-Фатиха", subtitle());

        // A row's play spot: another row switches to its track, the playing row pauses it.
        list.getChildAt(3).findViewById(R.id.RL_audio).performClick();
        idle(200);
        assertEquals("Сура 109 | Аль-Кяфирун", subtitle());
        assertTrue(activity.mPlayer[0].isPlaying());
        list.getChildAt(3).findViewById(R.id.RL_audio).performClick();
        assertFalse(activity.mPlayer[0].isPlaying());
        // A third tap on the same row resumes its track, so it is playing when the 5000 ms below
        // let it end.
        list.getChildAt(3).findViewById(R.id.RL_audio).performClick();

        // A finished track moves on to the next one, playing.
        idle(5000);
        // Sura 109 is row 3, so its end moves on to row 4, sura 110.
        assertEquals("Сура 110 | Ан-Наср", subtitle());
        assertTrue(activity.mPlayer[0].isPlaying());
    }

    @Test
    public void previousAndNextWrapAroundAtBothEnds() {
        // From row 0 previous wraps to row 7, sura 114, and next from row 7 wraps back to row 0.
        click(R.id.img_prew);
        assertEquals("Сура 114 | Ан-Нас", subtitle());
        click(R.id.img_next);
        assertEquals("Сура 1 | Аль-Фатиха", subtitle());
    }

    @Test
    public void theLastTracksEndReturnsToTheFirstStopped() {
        click(R.id.img_prew);
        // 5200 ms covers the last track's 5000 ms plus slack; the last track's end leaves the
        // first one selected, stopped and at zero.
        idle(5200);
        assertEquals("Сура 1 | Аль-Фатиха", subtitle());
        assertFalse(activity.mPlayer[0].isPlaying());
        assertEquals(R.drawable.ic_play_circle, icon());
        assertEquals("00:00:00 / 00:00:05", timeText());
    }

    @Test
    public void rowTapOpensItsSuraDirectlyAndAfterAnInterstitial() {
        // With no loaded ad a tap on row 2 starts the reading screen at once with IndexList "3",
        // the position plus one as a string.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent opened = nextStarted();
        assertEquals(ActivityTextSura.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("IndexList"));

        InterstitialAd.fillForTests = true;
        // A new activity lets its interstitial load with fillForTests on; the tap shows it, which
        // unloads it, and row 7 still opens with "8".
        activity = start();
        assertTrue(activity.mInterstitialAd.isLoaded());
        list.performItemClick(list.getChildAt(7), 7, 0);
        assertFalse(activity.mInterstitialAd.isLoaded());
        assertEquals("8", nextStarted().getStringExtra("IndexList"));
    }

    @Test
    public void menuItemsOpenTheStoreTheVersionAndTheClock() {
        // nextStarted() takes started intents off the queue in order, so each check must directly
        // follow its menu call.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_digar_barnomaho));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_baho));
        assertEquals("https://play.google.com/store/apps/details?id=talvetix.g.krasivie_suri_korana",
                nextStarted().getDataString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_info));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals("Версия 1.0", shadowOf(about).getMessage().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_bahoo));
        assertEquals(ActNov_ActivityRealTime.class.getName(), nextStarted().getComponent().getClassName());

        // With a loaded interstitial the clock item shows the ad first, unloading it, and the
        // clock screen still opens.
        InterstitialAd.fillForTests = true;
        activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_bahoo));
        assertFalse(activity.mInterstitialAd.isLoaded());
        assertEquals(ActNov_ActivityRealTime.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        // Playing first lets the end of the test check that finishing also stops the track.
        click(R.id.pause_play);
        activity.onBackPressed();
        assertEquals("Нажмите еще раз чтобы выйти...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 2100 ms is past the two-second window, so the next back counts as a first press again
        // and only the one right after it finishes.
        idle(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(activity.mPlayer[0].isPlaying());
    }

    @Test
    public void closingTheScreenReleasesThePlayerAndStopsItsClock() {
        click(R.id.pause_play);
        MediaPlayer player = activity.mPlayer[0];
        // Destroying must release the player, state END, and remove its updates, so after 1000 ms
        // of idling no task is left scheduled.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        idle(1000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void realTimeScreenShowsTheCurrentTimeAndKeepsItCurrent() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_bahoo));
        // The screen is set up after this reading, so it shows either this second or the one read
        // just after setup.
        String before = format.format(new Date());
        ActivityController<ActNov_ActivityRealTime> clockScreen =
                Robolectric.buildActivity(ActNov_ActivityRealTime.class, nextStarted()).setup();
        ActNov_ActivityRealTime clock = clockScreen.get();
        String shown = clock.txt_vaqt.getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(format.format(new Date())));
        // Thread.sleep lets the wall clock read by new Date() pass a second, and idle(1000) runs
        // the Runnable's next repost, so the text changes.
        Thread.sleep(1100);
        idle(1000);
        assertNotEquals(shown, clock.txt_vaqt.getText().toString());

        // Both screens must leave nothing scheduled: the clock's onDestroy removes its Runnable,
        // and the main screen stops its own updates.
        clockScreen.destroy();
        controller.destroy();
        idle(2000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
