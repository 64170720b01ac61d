/*
 * Shows the verses of one sura, picked by the "IndexList" extra, as a list whose rows hold an ayah
 * number, Arabic text and Cyrillic text. Three language flags and a text size pick which rows'
 * texts show and how big they are; the click handlers change them, tell the adapter First to
 * redraw, and save them to the activity's private preferences, which onCreate reads back. The
 * scroll listener stores the first visible row of each of suras 1 to 8 in one 24-character string,
 * and load and load_pos use it to reopen each sura at that row. Two 0/1 flags track the multimedia
 * and text-size panels, and the back button, the up arrow, the settings menu item and the
 * interstitial ad's close callback all step them through the same states.
 */
package talvetix.g.krasivie_suri_korana;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class ActivityTextSura extends AppCompatActivity {

    /**
     * Holds the row count that getCount last worked out; for a k outside 1 to 8 it keeps its old
     * value, which is 0 before any sura has been counted, so the list is empty.
     */
    int t;

    // добавляем а стрелку возврата
    @Override
    public boolean onSupportNavigateUp() {

        // While an interstitial ad is loaded, the up arrow only shows it, and the panel and back
        // steps below run later from onAdClosed; otherwise they run here, matching onBackPressed.
        if (mInterstitialAd.isLoaded()) mInterstitialAd.show();

        else if (i_LL_multimedia == 1 && i_LL_panel_size_text == 1) { //1
            // State (1,1): the size panel is closed and the multimedia panel, hidden under it, is
            // shown again.
            i_LL_multimedia = 1;
            i_LL_panel_size_text = 0;
            LL_multimedia.setVisibility(View.VISIBLE);
            LL_panel_size_text.setVisibility(View.GONE);
        } else if (i_LL_multimedia == 1 && i_LL_panel_size_text == 0) { //2
            // State (1,0): the multimedia panel was the only one open, so both close.
            i_LL_multimedia = 0;
            i_LL_panel_size_text = 0;
            LL_multimedia.setVisibility(View.GONE);
            LL_panel_size_text.setVisibility(View.GONE);
        } else if (i_LL_multimedia == 0 && i_LL_panel_size_text == 0) { //3
            try {
                // State (0,0): no panel is open, so the default back behaviour leaves the
                // activity.
                super.onBackPressed();
            } catch (Exception e) {
                super.onBackPressed();
            }
        } else if (i_LL_multimedia == 0 && i_LL_panel_size_text == 1) { //4
            // State (0,1): only the size panel was open.
            i_LL_multimedia = 0;
            i_LL_panel_size_text = 0;
            LL_panel_size_text.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Preference key strings for the three language flags and the text size; every save and load
     * pair uses the same getPreferences(MODE_PRIVATE) file, so only these keys keep the values
     * apart.
     */
    private static final String KEY_sw_ar = "1";
    private static final String KEY_sw_kir = "3";
    private static final String KEY_sw_toj = "5";
    private static final String KEY_size_text = "20";


    /**
     * Each of these is reassigned from getPreferences on every save or load call, so none keeps
     * state of its own between calls.
     */
    SharedPreferences sharedPreferences_sw_ar, sharedPreferences_sw_kir, sharedPreferences_sw_toj,
            sharedPreferences_size_text;

    // интер
    InterstitialAd mInterstitialAd;

    // сохраним позицию листвью в эдит текст
    SharedPreferences sharedPreferences_edPosList;

    Intent intent1;
    String name1;

    // Заголовок сура + название айетов
    int i_ads = 0;
    /**
     * Supplies the sura names and subtitles for the title, and the ayah number labels for the
     * rows.
     */
    ClassMatnho text_sura = new ClassMatnho();

    // переменные настроек
    int sw_ar = 1;
    /**
     * Each language flag has its own pair of values: sw_ar shows Arabic at 1 and hides it at 0,
     * sw_kir shows Cyrillic at 3 and hides it at 2, and sw_toj shows the third text at 5 and hides
     * it at 4; getView and the load methods test only the "shown" value.
     */
    int sw_kir = 3;
    int sw_toj = 5;
    /**
     * Text size in scaled pixels (TextView.setTextSize(float)), applied to the three text views of
     * every row; the size buttons set it to 20 through 70.
     */
    int size_text = 20;

    // обекти все
    Switch sitch_arabi, sitch_kirili, sitch_tojiki;
    ImageView img_chek_ar, img_chek_kir, img_chek_toj;
    TextView txt_andozai_harf;
    Button btn_andozai_harf;

    // лайаут размер текст  лайаут мультимедия
    LinearLayout LL_panel_audio, LL_panel_size_text, LL_multimedia, LL_baza_pos_oyat;
    RelativeLayout RL_maket;
    ListView listView;

    SeekBar seekbar;

    private double startTime = 0;

    // признаки размер шрифта и мультимедиа
    int i_LL_panel_audio = 0;
    /**
     * Panel flags, 1 for open: i_LL_multimedia stays 1 while the size panel covers the multimedia
     * panel, so closing the size panel can bring the multimedia panel back.
     */
    int i_LL_multimedia = 0;
    int i_LL_panel_size_text = 0;


    // Плей/пауза
    ImageView img_play_pause;

    //Обект хандлер
    private Handler myHandler = new Handler();

    int pos_audio = 0;

    // номер суры
    int k = 1, k_size = 0, i_share = 0, i_copy_sel = 0;

    /**
     * Hidden EditText used only to carry the stored position string from load to load_pos.
     */
    EditText edPosList;

    /// адаптер суры
    Class_SuraRus SuraRus = new Class_SuraRus();
    Class_SuraArabic SuraAr = new Class_SuraArabic();
    First first = new First();

    // здесь позиция листвью итого
    String KEY_edPosList = "000000000000000000000000";

    /**
     * Three-digit, zero-padded first visible row for suras 1 to 8 in turn; each slot is three
     * characters wide, so the layout assumes rows 0 to 999.
     */
    String s1 = "000";
    String s2 = "000";
    String s3 = "000";
    String s4 = "000";
    String s5 = "000";
    String s6 = "000";
    String s7 = "000";
    String s8 = "000";
    /**
     * The eight slots joined in order, 24 characters; for example, sura 2 scrolled to row 45 with
     * the others at the top gives "000045" followed by eighteen zeros.
     */
    String s_s = "000000000000000000000000";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_text_sura);

        // выес кнопку назад
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // load() writes the stored string into this view, so it must be found first and load()
        // must run before load_pos().
        edPosList = (EditText) findViewById(R.id.ed_pos_list);
        edPosList.setVisibility(View.GONE);
        load();


        // заголовок
        intent1 = getIntent();
        // k is the 1-based sura number; the title arrays and getCount use k - 1 and k, so "2"
        // selects the second entries.
        name1 = intent1.getStringExtra("IndexList");
        k = Integer.parseInt(name1);

        setTitle(text_sura.sura[k - 1] + ". " + text_sura.matni_maruzaho[k - 1]);

        listView = (ListView) findViewById(R.id.listView);

        sitch_arabi = (Switch) findViewById(R.id.sitch_arabi);
        sitch_kirili = (Switch) findViewById(R.id.sitch_kirili);
        sitch_tojiki = (Switch) findViewById(R.id.sitch_tojiki);
        img_chek_ar = (ImageView) findViewById(R.id.img_chek_ar);
        img_chek_kir = (ImageView) findViewById(R.id.img_chek_kir);
        img_chek_toj = (ImageView) findViewById(R.id.img_chek_toj);


        txt_andozai_harf = (TextView) findViewById(R.id.txt_andozai_harf);
        btn_andozai_harf = (Button) findViewById(R.id.btn_andozai_harf);


        LL_panel_audio = (LinearLayout) findViewById(R.id.LL_panel_audio);

        LL_panel_size_text = (LinearLayout) findViewById(R.id.LL_panel_size_text);
        // Both panels start hidden, which matches both flags starting at 0.
        LL_panel_size_text.setVisibility(View.GONE);


        LL_multimedia = (LinearLayout) findViewById(R.id.LL_multimedia);
        LL_multimedia.setVisibility(View.GONE);

        // загрузка и сохранение настроек
        try {
            // Each load is wrapped on its own, so a stored value that does not parse as an int
            // leaves only that one field at its default; parseInt throws before the assignment and
            // before the widgets are updated.
            load_sw_ar();
        } catch (Exception e) {
        }
        try {
            load_sw_kir();
        } catch (Exception e) {
        }
        try {
            load_sw_toj();
        } catch (Exception e) {
        }
        try {
            load_size_text();
        } catch (Exception e) {
        }
        // листвью загрузка суры
        listView.setAdapter(first);


        // цвет сик бара

        seekbar = (SeekBar) findViewById(R.id.seekbar);
        // Tints both the track and the thumb of the seek bar with the app's primary color.
        int color = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary);
        seekbar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        seekbar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);


        // прослушиватель перетаскивания сик бара
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The seek bar callbacks take no action.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });


        // запомнить последнее перемещение листвью одного оята
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                // Only the slot of the current sura changes. For example, row 7 becomes "007", row
                // 45 becomes "045" and row 123 stays "123", so each slot keeps its three-character
                // width.
                if (k == 1) {
                    if (firstVisibleItem < 10) {
                        s1 = "00" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 10 && firstVisibleItem < 100) {
                        s1 = "0" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 100) {
                        s1 = Integer.toString(firstVisibleItem);
                    }
                } else if (k == 2) {
                    if (firstVisibleItem < 10) {
                        s2 = "00" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 10 && firstVisibleItem < 100) {
                        s2 = "0" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 100) {
                        s2 = Integer.toString(firstVisibleItem);
                    }
                } else if (k == 3) {
                    if (firstVisibleItem < 10) {
                        s3 = "00" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 10 && firstVisibleItem < 100) {
                        s3 = "0" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 100) {
                        s3 = Integer.toString(firstVisibleItem);
                    }
                } else if (k == 4) {
                    if (firstVisibleItem < 10) {
                        s4 = "00" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 10 && firstVisibleItem < 100) {
                        s4 = "0" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 100) {
                        s4 = Integer.toString(firstVisibleItem);
                    }
                } else if (k == 5) {
                    if (firstVisibleItem < 10) {
                        s5 = "00" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 10 && firstVisibleItem < 100) {
                        s5 = "0" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 100) {
                        s5 = Integer.toString(firstVisibleItem);
                    }
                } else if (k == 6) {
                    if (firstVisibleItem < 10) {
                        s6 = "00" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 10 && firstVisibleItem < 100) {
                        s6 = "0" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 100) {
                        s6 = Integer.toString(firstVisibleItem);
                    }
                } else if (k == 7) {
                    if (firstVisibleItem < 10) {
                        s7 = "00" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 10 && firstVisibleItem < 100) {
                        s7 = "0" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 100) {
                        s7 = Integer.toString(firstVisibleItem);
                    }
                } else if (k == 8) {
                    if (firstVisibleItem < 10) {
                        s8 = "00" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 10 && firstVisibleItem < 100) {
                        s8 = "0" + Integer.toString(firstVisibleItem);
                    } else if (firstVisibleItem >= 100) {
                        s8 = Integer.toString(firstVisibleItem);
                    }
                }


                // The joined string is written on every onScroll callback, including the first one
                // when the list is laid out; commit() writes to storage synchronously on the UI
                // thread.
                s_s = s1 + s2 + s3 + s4 + s5 + s6 + s7 + s8;
                sharedPreferences_edPosList = getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor ed = sharedPreferences_edPosList.edit();
                ed.putString(KEY_edPosList, s_s);
                ed.commit();

            }
        });

        // проматываем листвью до списка
        load_pos();


        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // One interstitial is created per activity and loaded at once; onSupportNavigateUp shows
        // it only after isLoaded() is true.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                // A new ad is requested on every close, so later presses of the up arrow can show
                // one again.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // After the ad closes, the panel flags step exactly as in onBackPressed, so
                // showing the ad does not skip a back step.
                if (i_LL_multimedia == 1 && i_LL_panel_size_text == 1) { //1
                    i_LL_multimedia = 1;
                    i_LL_panel_size_text = 0;
                    LL_multimedia.setVisibility(View.VISIBLE);
                    LL_panel_size_text.setVisibility(View.GONE);
                } else if (i_LL_multimedia == 1 && i_LL_panel_size_text == 0) { //2
                    i_LL_multimedia = 0;
                    i_LL_panel_size_text = 0;
                    LL_multimedia.setVisibility(View.GONE);
                    LL_panel_size_text.setVisibility(View.GONE);
                } else if (i_LL_multimedia == 0 && i_LL_panel_size_text == 0) { //3
                    try {
                        ActivityTextSura.super.onBackPressed();
                    } catch (Exception e) {
                        ActivityTextSura.super.onBackPressed();
                    }

                } else if (i_LL_multimedia == 0 && i_LL_panel_size_text == 1) { //4
                    i_LL_multimedia = 0;
                    i_LL_panel_size_text = 0;
                    LL_panel_size_text.setVisibility(View.GONE);
                }

            }
        });


        //////// реклама внизу

        adView_ActTextSura = findViewById(R.id.adView_ActTextSura);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner at the bottom loads once, independent of the interstitial.
        adView_ActTextSura.loadAd(adRequest);


    } // Создание

    private AdView adView_ActTextSura;



    /**
     * Each size handler sets a fixed size, redraws the rows, shows the number on the size button,
     * and saves it under KEY_size_text.
     */
    public void size_20 (View view) {
        size_text = 20;
        first.notifyDataSetChanged();
        btn_andozai_harf.setText(Integer.toString(size_text));
        save_size_text();
    }
    public void size_30 (View view) {
        size_text = 30;
        first.notifyDataSetChanged();
        btn_andozai_harf.setText(Integer.toString(size_text));
        save_size_text();
    }

    public void size_40 (View view) {
        size_text = 40;
        first.notifyDataSetChanged();
        btn_andozai_harf.setText(Integer.toString(size_text));
        save_size_text();
    }

    public void size_50 (View view) {
        size_text = 50;
        first.notifyDataSetChanged();
        btn_andozai_harf.setText(Integer.toString(size_text));
        save_size_text();
    }

    public void size_60 (View view) {
        size_text = 60;
        first.notifyDataSetChanged();
        btn_andozai_harf.setText(Integer.toString(size_text));
        save_size_text();
    }

    public void size_70 (View view) {
        size_text = 70;
        first.notifyDataSetChanged();
        btn_andozai_harf.setText(Integer.toString(size_text));
        save_size_text();
    }





    // переключатель языка
    public void switch_ar (View view) {
        // Flips between 1 (shown, pressed check icon) and 0 (hidden, plain check icon); the Switch
        // widget's checked state is set only by load_sw_ar.
        if (sw_ar == 1) {
            sw_ar = 0;
            img_chek_ar.setImageResource(R.drawable.ic_check);
        } else {
            sw_ar = 1;
            img_chek_ar.setImageResource(R.drawable.ic_check_press);
        }
        // Notifying the adapter makes the list rebuild every row, so the new visibility or text
        // size shows at once, and keeps the reading place. Each size and switch handler does this
        // before saving.
        first.notifyDataSetChanged();
        save_sw_ar();
    }

    public void switch_kir (View view) {
        // Flips between 3 (shown) and 2 (hidden), with the same icon rule as switch_ar.
        if (sw_kir == 3) {
            sw_kir = 2;
            img_chek_kir.setImageResource(R.drawable.ic_check);
        } else {
            sw_kir = 3;
            img_chek_kir.setImageResource(R.drawable.ic_check_press);
        }
        first.notifyDataSetChanged();
        save_sw_kir();
    }

    public void switch_toj (View view) {
        // Flips between 5 (shown) and 4 (hidden).
        if (sw_toj == 5) {
            sw_toj = 4;
            img_chek_toj.setImageResource(R.drawable.ic_check);
        } else {
            sw_toj = 5;
            img_chek_toj.setImageResource(R.drawable.ic_check_press);
        }
        first.notifyDataSetChanged();
        save_sw_toj();
    }


    // скрытие панелей мультимедиа и размера шрифта
    public void hide_LL_multimedia (View view) {
        // Closes both panels at once, leaving no multimedia flag to restore later.
        i_LL_multimedia = 0;
        i_LL_panel_size_text = 0;
        LL_multimedia.setVisibility(View.GONE);
        LL_panel_size_text.setVisibility(View.GONE);
    }
    // settings
    public void hide_LL_size_text (View view) {
        // Closing the size panel brings back the multimedia panel only if it was open underneath
        // (state 1,1); any other state closes both.
        if (i_LL_multimedia == 1 && i_LL_panel_size_text == 1) { //1
            i_LL_multimedia = 1;
            i_LL_panel_size_text = 0;
            LL_multimedia.setVisibility(View.VISIBLE);
            LL_panel_size_text.setVisibility(View.GONE);
        } else {
            i_LL_multimedia = 0;
            i_LL_panel_size_text = 0;
            LL_multimedia.setVisibility(View.GONE);
            LL_panel_size_text.setVisibility(View.GONE);
        }
    }

    // Сохранение и загрузка  настроек
    public void save_sw_ar() {
        sharedPreferences_sw_ar = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences_sw_ar.edit();
        // The flag is stored as a string, so each load parses it back with Integer.parseInt.
        ed.putString(KEY_sw_ar, Integer.toString(sw_ar));
        ed.commit();
    }
    public void load_sw_ar() {
        sharedPreferences_sw_ar = getPreferences(MODE_PRIVATE);
        // With nothing saved, the default "1" shows the Arabic text and checks its switch.
        sw_ar = Integer.parseInt(sharedPreferences_sw_ar.getString(KEY_sw_ar, "1"));
        if (sw_ar == 1) {
            sitch_arabi.setChecked(true);
            img_chek_ar.setImageResource(R.drawable.ic_check_press);
        } else {
            sitch_arabi.setChecked(false);
            img_chek_ar.setImageResource(R.drawable.ic_check);
        }
    }


    public void save_sw_kir() {
        sharedPreferences_sw_kir = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences_sw_kir.edit();
        ed.putString(KEY_sw_kir, Integer.toString(sw_kir));
        ed.commit();
    }
    public void load_sw_kir() {
        sharedPreferences_sw_kir = getPreferences(MODE_PRIVATE);
        // The default "3" shows the Cyrillic text.
        sw_kir = Integer.parseInt(sharedPreferences_sw_kir.getString(KEY_sw_kir, "3"));
        if (sw_kir == 3) {
            sitch_kirili.setChecked(true);
            img_chek_kir.setImageResource(R.drawable.ic_check_press);
        } else {
            sitch_kirili.setChecked(false);
            img_chek_kir.setImageResource(R.drawable.ic_check);
        }
    }


    public void save_sw_toj() {
        sharedPreferences_sw_toj = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences_sw_toj.edit();
        ed.putString(KEY_sw_toj, Integer.toString(sw_toj));
        ed.commit();
    }
    public void load_sw_toj() {
        sharedPreferences_sw_toj = getPreferences(MODE_PRIVATE);
        // The default "5" shows the third text.
        sw_toj = Integer.parseInt(sharedPreferences_sw_toj.getString(KEY_sw_toj, "5"));
        if (sw_toj == 5) {
            sitch_tojiki.setChecked(true);
            img_chek_toj.setImageResource(R.drawable.ic_check_press);
        } else {
            sitch_tojiki.setChecked(false);
            img_chek_toj.setImageResource(R.drawable.ic_check);
        }
    }


    public void save_size_text() {
        sharedPreferences_size_text = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences_size_text.edit();
        ed.putString(KEY_size_text, Integer.toString(size_text));
        ed.commit();
    }
    public void load_size_text() {
        sharedPreferences_size_text = getPreferences(MODE_PRIVATE);
        // With nothing saved, the size is 20; getPreferences returns the same file whichever field
        // holds it, so reading through sharedPreferences_sw_toj still finds KEY_size_text.
        size_text = Integer.parseInt(sharedPreferences_sw_toj.getString(KEY_size_text, "20"));
        btn_andozai_harf.setText(Integer.toString(size_text));
    }



    // ================= проверка кнопок настройки и перелистывание  ==================

    // добавляем кнопку настройки
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_text_sura, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; other items, such as home, go to the superclass.
        int id = item.getItemId();

        switch(id) {

            case R.id.settings:

                // State (0,0): opens the size panel.
                if (i_LL_multimedia == 0 && i_LL_panel_size_text == 0) { //1
                    i_LL_multimedia = 0;
                    i_LL_panel_size_text = 1;
                    LL_multimedia.setVisibility(View.GONE);
                    LL_panel_size_text.setVisibility(View.VISIBLE);
                } else if (i_LL_multimedia == 1 && i_LL_panel_size_text == 0) { //2
                    i_LL_multimedia = 1;
                    i_LL_panel_size_text = 1;
                    LL_multimedia.setVisibility(View.GONE);
                    LL_panel_size_text.setVisibility(View.VISIBLE);
                } else if (i_LL_multimedia == 0 && i_LL_panel_size_text == 1) { //3
                    // State (0,1): the same item closes the size panel again.
                    i_LL_multimedia = 0;
                    i_LL_panel_size_text = 0;
                    LL_multimedia.setVisibility(View.GONE);
                    LL_panel_size_text.setVisibility(View.GONE);
                } else if (i_LL_multimedia == 1 && i_LL_panel_size_text == 1) { //4
                    // State (1,1): closes the size panel and shows the multimedia panel again.
                    i_LL_multimedia = 1;
                    i_LL_panel_size_text = 0;
                    LL_multimedia.setVisibility(View.VISIBLE);
                    LL_panel_size_text.setVisibility(View.GONE);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Кнопка назад по ропорции сверху
    @Override
    public void onBackPressed() {

        // Each back press closes one layer: the size panel first, then the multimedia panel, and
        // only with both closed does the activity leave.
        if (i_LL_multimedia == 1 && i_LL_panel_size_text == 1) { //1
            i_LL_multimedia = 1;
            i_LL_panel_size_text = 0;
            LL_multimedia.setVisibility(View.VISIBLE);
            LL_panel_size_text.setVisibility(View.GONE);
        } else if (i_LL_multimedia == 1 && i_LL_panel_size_text == 0) { //2
            i_LL_multimedia = 0;
            i_LL_panel_size_text = 0;
            LL_multimedia.setVisibility(View.GONE);
            LL_panel_size_text.setVisibility(View.GONE);
        } else if (i_LL_multimedia == 0 && i_LL_panel_size_text == 0) { //3
            try {
                super.onBackPressed();
            } catch (Exception e) {
                super.onBackPressed();
            }

        } else if (i_LL_multimedia == 0 && i_LL_panel_size_text == 1) { //4
            i_LL_multimedia = 0;
            i_LL_panel_size_text = 0;
            LL_panel_size_text.setVisibility(View.GONE);
        }
    }



    // ================= Адаптер текст суры и страницы и работа с Edit  ==================

    public class First extends BaseAdapter {

        ImageView img_play;

        @Override
        public int getCount() {

            // The row count is the length of the Arabic array of the current sura, so each sura's
            // other arrays are indexed by the same positions.
            if (k == 1)
                t = SuraAr.SuraAr1.length;
            if (k == 2)
                t = SuraAr.SuraAr2.length;
            if (k == 3)
                t = SuraAr.SuraAr3.length;
            if (k == 4)
                t = SuraAr.SuraAr4.length;
            if (k == 5)
                t = SuraAr.SuraAr5.length;
            if (k == 6)
                t = SuraAr.SuraAr6.length;
            if (k == 7)
                t = SuraAr.SuraAr7.length;
            if (k == 8)
                t = SuraAr.SuraAr8.length;

            return t;
        }

        @Override
        public Object getItem(int position) {
            // The list only renders rows, so no item objects or ids are returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, and convertView is not used.
            View view = getLayoutInflater().inflate(R.layout.exem_main_text_sura, null);
            TextView txtRakam = (TextView) view.findViewById(R.id.txtRakam);

            TextView txtSuraArabi = (TextView) view.findViewById(R.id.txtSuraArabi);
            // The current size_text and language flags are read on every call, which is why
            // notifyDataSetChanged is enough to apply a change.
            txtSuraArabi.setTextSize(size_text);

            TextView txtSuraKirilli = (TextView) view.findViewById(R.id.txtSuraKirilli);
            txtSuraKirilli.setTextSize(size_text);

            TextView txtSuraTojiki = (TextView) view.findViewById(R.id.txtSuraTojiki);
            txtSuraTojiki.setTextSize(size_text);

            img_play = (ImageView) view.findViewById(R.id.img_play);

            // Each text view stays in the row and only changes visibility, so hiding one language
            // does not alter the row count or positions.
            if (sw_ar == 1) txtSuraArabi.setVisibility(View.VISIBLE);
            else txtSuraArabi.setVisibility(View.GONE);

            if (sw_kir == 3) txtSuraKirilli.setVisibility(View.VISIBLE);
            else txtSuraKirilli.setVisibility(View.GONE);

            if (sw_toj == 5) txtSuraTojiki.setVisibility(View.VISIBLE);
            else txtSuraTojiki.setVisibility(View.GONE);


            //Заголовок номер аята верхний лист
            try {
                // Sura 1 takes its ayah labels from raqam_oyat1, and suras 2 to 8 share
                // raqam_oyat.
                if (k == 1) {
                    txtRakam.setText(text_sura.raqam_oyat1[position]);
                    txtSuraArabi.setText(SuraAr.SuraAr1[position]);
                    txtSuraKirilli.setText(SuraRus.SuraRusi1[position]);
                }
            } catch (Exception e) {
            }

            try {
                if (k == 2) {
                    // Each sura's block sits in its own try, so an index past the end of one array
                    // skips the rest of that block and leaves those views with the layout's own
                    // text.
                    txtRakam.setText(text_sura.raqam_oyat[position]);
                    txtSuraArabi.setText(SuraAr.SuraAr2[position]);
                    txtSuraKirilli.setText(SuraRus.SuraRusi2[position]);
                }
            } catch (Exception e) {
            }
            try {
                if (k == 3) {
                    txtRakam.setText(text_sura.raqam_oyat[position]);
                    txtSuraArabi.setText(SuraAr.SuraAr3[position]);
                    txtSuraKirilli.setText(SuraRus.SuraRusi3[position]);
                }
            } catch (Exception e) {
            }
            try {
                if (k == 4) {
                    txtRakam.setText(text_sura.raqam_oyat[position]);
                    txtSuraArabi.setText(SuraAr.SuraAr4[position]);
                    txtSuraKirilli.setText(SuraRus.SuraRusi4[position]);
                }
            } catch (Exception e) {
            }
            try {
                if (k == 5) {
                    txtRakam.setText(text_sura.raqam_oyat[position]);
                    txtSuraArabi.setText(SuraAr.SuraAr5[position]);
                    txtSuraKirilli.setText(SuraRus.SuraRusi5[position]);
                }
            } catch (Exception e) {
            }
            try {
                if (k == 6) {
                    txtRakam.setText(text_sura.raqam_oyat[position]);
                    txtSuraArabi.setText(SuraAr.SuraAr6[position]);
                    txtSuraKirilli.setText(SuraRus.SuraRusi6[position]);
                }
            } catch (Exception e) {
            }
            try {
                if (k == 7) {
                    txtRakam.setText(text_sura.raqam_oyat[position]);
                    txtSuraArabi.setText(SuraAr.SuraAr7[position]);
                    txtSuraKirilli.setText(SuraRus.SuraRusi7[position]);
                }
            } catch (Exception e) {
            }
            try {
                if (k == 8) {
                    txtRakam.setText(text_sura.raqam_oyat[position]);
                    txtSuraArabi.setText(SuraAr.SuraAr8[position]);
                    txtSuraKirilli.setText(SuraRus.SuraRusi8[position]);
                }
            } catch (Exception e) {
            }

            // The third text view in the row gets only its size and visibility here.
            return view;
        }


    }




    ////////// Оброботка EditText =========


    public void load() {
        // With nothing stored, the default of 24 zeros puts every sura at row 0.
        sharedPreferences_edPosList = getPreferences(MODE_PRIVATE);
        s_s = sharedPreferences_edPosList.getString(KEY_edPosList, "000000000000000000000000");
        edPosList.setText(s_s);
    }


    public void load_pos() {
        s_s = edPosList.getText().toString();
        // Splits the string into its eight three-character slots; a stored string shorter than 24
        // characters makes substring throw.
        s1 = s_s.substring(0, 3);
        s2 = s_s.substring(3, 6);
        s3 = s_s.substring(6, 9);
        s4 = s_s.substring(9, 12);
        s5 = s_s.substring(12, 15);
        s6 = s_s.substring(15, 18);
        s7 = s_s.substring(18, 21);
        s8 = s_s.substring(21, 24);

        // Only the current sura's slot is used; parseInt removes the zero padding, so "045"
        // scrolls to row 45.
        if (k == 1) {
            listView.setSelection(Integer.parseInt(s1));
        } else if (k == 2) {
            listView.setSelection(Integer.parseInt(s2));
        } else if (k == 3) {
            listView.setSelection(Integer.parseInt(s3));
        } else if (k == 4) {
            listView.setSelection(Integer.parseInt(s4));
        } else if (k == 5) {
            listView.setSelection(Integer.parseInt(s5));
        } else if (k == 6) {
            listView.setSelection(Integer.parseInt(s6));
        } else if (k == 7) {
            listView.setSelection(Integer.parseInt(s7));
        } else if (k == 8) {
            listView.setSelection(Integer.parseInt(s8));
        }

    }
}
