/*
 * Drives the sura reading screen under Robolectric, and every test goes through open(k). open(k)
 * passes k as the string extra "IndexList", builds and sets up a new activity, then idles the main
 * looper so posted work has run before any check. Each call replaces activity and list, so the
 * helpers always read the latest opening, and the tests rely on the order of their steps: settings
 * made in one opening are expected back in the next. Rows are read by rendering them through the
 * adapter, panel state by visibility, and check icons by the drawable resource they were created
 * from.
 */
package talvetix.g.krasivie_suri_korana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityTextSuraTest {

    ActivityTextSura activity;
    ListView list;

    /**
     * fillForTests is static and outlives a test, so it is reset after each one; otherwise a test
     * that turned it on would give later openings a loaded interstitial.
     */
    @After
    public void noAds() {
        InterstitialAd.fillForTests = false;
    }

    /** Opens sura k as a tap on list row k - 1 of MainActivity does. */
    void open(int k) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTextSura.class);
        intent.putExtra("IndexList", Integer.toString(k));
        activity = Robolectric.buildActivity(ActivityTextSura.class, intent).setup().get();
        list = activity.findViewById(R.id.listView);
        // Runs tasks the screen posted to the main looper during setup, so assertions see their
        // effect; the reading-place test reads the first visible position only after this.
        ShadowLooper.idleMainLooper();
    }

    TextView rowText(int position, int id) {
        // Builds a fresh row from the adapter instead of reading the ListView's children, so rows
        // off screen can be checked too; a null convertView makes the adapter create a new row.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    int icon(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void clickSize(String size) {
        ViewGroup panel = activity.findViewById(R.id.LL_panel_size_text);
        // The size buttons are looked for in the panel's second child; a button is clicked when
        // its text equals size, e.g. "50", and if none matches nothing is clicked and the test
        // goes on.
        ViewGroup sizes = (ViewGroup) panel.getChildAt(1);
        for (int i = 0; i < sizes.getChildCount(); i++) {
            if (((Button) sizes.getChildAt(i)).getText().toString().equals(size)) sizes.getChildAt(i).performClick();
        }
    }

    @Test
    public void showsTheTitleAndARowPerEntry() {
        open(2);
        // Sura index 2 is list position 1 of ClassMatnho, number 103 and name Аль-Аср, so the
        // title reads "103. Аль-Аср".
        assertEquals("103. Аль-Аср", activity.getTitle().toString());
        // Four rows: an unnumbered first row, then rows numbered from raqam_oyat, whose first
        // entry is empty.
        assertEquals(4, list.getCount());
        assertEquals("", rowText(0, R.id.txtRakam).getText().toString());
        // Row 0 of a sura other than the first takes its Arabic text from SuraAr1[0] of
        // Class_SuraArabic.
        assertEquals(new Class_SuraArabic().SuraAr1[0], rowText(0, R.id.txtSuraArabi).getText().toString());
        assertEquals("3", rowText(3, R.id.txtRakam).getText().toString());
        // Sura 103, ayah 1 (wa-l-'asr), as the npm package quran-json 3.1.2 gives it.
        assertEquals("\u0648\u064e\u0671\u0644\u06e1\u0639\u064e\u0635\u06e1\u0631\u0650",
                rowText(1, R.id.txtSuraArabi).getText().toString());
        assertEquals("Ва-ль-'аср", rowText(1, R.id.txtSuraKirilli).getText().toString());
        // getTextSize returns pixels; at Robolectric's default mdpi density one sp is one pixel,
        // so a size of 20 reads as 20f.
        assertEquals(20f, rowText(1, R.id.txtSuraKirilli).getTextSize(), 0.01f);

        // Sura 1 has no unnumbered row: its seven rows are numbered 1 to 7 from raqam_oyat1, and
        // row 0 holds the Bismillah text.
        open(1);
        assertEquals("1. Аль-Фатиха", activity.getTitle().toString());
        assertEquals(7, list.getCount());
        assertEquals("1", rowText(0, R.id.txtRakam).getText().toString());
        assertEquals("7", rowText(6, R.id.txtRakam).getText().toString());
        assertEquals("Бисмилляхи-р-рахмани-р-рахим", rowText(0, R.id.txtSuraKirilli).getText().toString());
    }

    @Test
    public void textSizeAndSwitchesAreKeptForTheNextOpening() {
        open(6);
        assertFalse(shown(R.id.LL_panel_size_text));
        assertEquals(R.drawable.ic_check_press, icon(R.id.img_chek_ar));
        // The settings menu item toggles the text-size panel, which each opening starts hidden.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        assertTrue(shown(R.id.LL_panel_size_text));

        clickSize("50");
        // Each performClick toggles one switch; after the three clicks all three text views of a
        // row are GONE.
        activity.findViewById(R.id.sitch_arabi).performClick();
        activity.findViewById(R.id.sitch_kirili).performClick();
        activity.findViewById(R.id.sitch_tojiki).performClick();
        assertEquals("50", ((Button) activity.findViewById(R.id.btn_andozai_harf)).getText().toString());
        // The row's text size follows the chosen 50 even while the row is hidden, and the size
        // button shows the choice.
        assertEquals(50f, rowText(1, R.id.txtSuraArabi).getTextSize(), 0.01f);
        assertEquals(View.GONE, rowText(1, R.id.txtSuraArabi).getVisibility());
        assertEquals(View.GONE, rowText(1, R.id.txtSuraKirilli).getVisibility());
        assertEquals(View.GONE, rowText(1, R.id.txtSuraTojiki).getVisibility());
        assertEquals(R.drawable.ic_check, icon(R.id.img_chek_ar));
        assertEquals(R.drawable.ic_check, icon(R.id.img_chek_toj));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        assertFalse(shown(R.id.LL_panel_size_text));

        // A new activity for sura 3 must get size 50, the unchecked switches and the hidden Arabic
        // text back from what the previous opening kept.
        open(3);
        assertEquals("50", ((Button) activity.findViewById(R.id.btn_andozai_harf)).getText().toString());
        assertEquals(50f, rowText(1, R.id.txtSuraKirilli).getTextSize(), 0.01f);
        assertEquals(View.GONE, rowText(1, R.id.txtSuraArabi).getVisibility());
        assertFalse(((Switch) activity.findViewById(R.id.sitch_kirili)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.sitch_tojiki)).isChecked());
        assertEquals(R.drawable.ic_check, icon(R.id.img_chek_kir));

        // Turning the Arabic switch back on here must show Arabic rows and the pressed icon in the
        // next opening.
        activity.findViewById(R.id.sitch_arabi).performClick();
        open(3);
        assertEquals(View.VISIBLE, rowText(1, R.id.txtSuraArabi).getVisibility());
        assertEquals(R.drawable.ic_check_press, icon(R.id.img_chek_ar));
    }

    @Test
    public void readingPlaceIsKeptForEachSuraApart() {
        open(1);
        // The position is read back only after idling, since ListView applies setSelection on its
        // next layout.
        clickSize("70");
        list.setSelection(4);
        ShadowLooper.idleMainLooper();
        assertEquals(4, list.getFirstVisiblePosition());

        // Sura 8 starts at row 0 although sura 1 was left at row 4, so positions are kept per sura
        // index, not shared.
        open(8);
        assertEquals(0, list.getFirstVisiblePosition());
        list.setSelection(2);
        ShadowLooper.idleMainLooper();

        // Reopening each sura restores its own first visible row: 4 for sura 1, 2 for sura 8.
        open(1);
        assertEquals(4, list.getFirstVisiblePosition());
        open(8);
        assertEquals(2, list.getFirstVisiblePosition());
    }

    /** Opens the text-size panel, then takes the step twice: the first closes it, the second leaves. */
    void panelFirstThenLeave(Runnable step) {
        // The panel is open, so the step's first run must only close it and leave the screen
        // running.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        step.run();
        assertFalse(shown(R.id.LL_panel_size_text));
        assertFalse(activity.isFinishing());
        step.run();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndUpCloseThePanelFirstThenLeave() {
        open(4);
        // Each step gets a fresh opening because its second run leaves the screen finishing.
        panelFirstThenLeave(() -> activity.onBackPressed());
        open(4);
        panelFirstThenLeave(() -> activity.onSupportNavigateUp());
    }

    @Test
    public void upThroughALoadedInterstitialTakesItsStepWhenTheAdCloses() {
        // With fillForTests on the interstitial loads, and show() unloads it and calls onAdClosed
        // at once, so the second Up is expected to finish the screen through that callback.
        InterstitialAd.fillForTests = true;
        open(5);
        panelFirstThenLeave(() -> activity.onSupportNavigateUp());
    }
}
