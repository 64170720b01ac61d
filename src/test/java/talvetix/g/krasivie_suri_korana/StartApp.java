/*
 * Runs the launch path by hand: the splash is built from a launcher intent, given 3500 ms of real
 * time and an idle, and the activity it started is built from that same intent by class name. The
 * next screen gets 300 ms of looper time, then its title, subtitle, laid-out rows and player time
 * are printed and its decor view is drawn into a bitmap. registerTracks is shared with the other
 * test classes, which call it before starting a screen with a player.
 */
package talvetix.g.krasivie_suri_korana;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as Android would, with Robolectric as its host: run with
 * {@code mvn -q test -Dtest=StartApp}. It prints what the first screen after the splash shows
 * and writes a picture of it to target/main_screen.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    /** Robolectric decodes no audio: it is told each raw track's length (the tracks last 5 s). */
    static void registerTracks() {
        // Each key is an android.resource URI built from the package name and raw id, and the
        // player's data source must match it for addMediaInfo's 5000 ms length to be found.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (int id : new ClassMatnho().audio_hoji) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
    }

    @Test
    public void start() throws Exception {
        registerTracks();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), ActivitySplash.class.getName());
        Activity splash = Robolectric.buildActivity(ActivitySplash.class, launcher).setup().get();
        Thread.sleep(3500);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("The splash started " + next.getComponent().getClassName()
                + (splash.isFinishing() ? " and closed." : "."));

        AppCompatActivity screen = (AppCompatActivity) Robolectric
                .buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(screen.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        System.out.println("Title: " + screen.getTitle());
        System.out.println("Subtitle: " + screen.getSupportActionBar().getSubtitle());
        ListView list = screen.findViewById(R.id.list);
        // getChildCount counts only rows laid out on the 360 by 640 dp screen, so rows below it
        // are not printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("Row " + (i + 1) + ": " + ((TextView) row.findViewById(R.id.txtAudio)).getText()
                    + " — " + ((TextView) row.findViewById(R.id.txtDlina)).getText());
        }
        View window = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws on a zero width or
        // height, so the screen must have been laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must exist; try-with-resources
        // closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/main_screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Player: " + ((TextView) screen.findViewById(R.id.text_vakt)).getText());
        System.out.println("Picture: target/main_screen.png");
    }
}
