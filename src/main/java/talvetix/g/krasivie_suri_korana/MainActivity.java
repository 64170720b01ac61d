/*
 * Lists entries from ClassMatnho arrays and plays one bundled audio track at a time, with
 * previous, play/pause and next buttons, a seek bar and tappable rows. All controls share the
 * index k into audio.audio_hoji and a single MediaPlayer slot in mPlayer. Each time a player is
 * created or resumed, autoNext must run to hook its completion. A self-reposting UpdateSongTime
 * runnable refreshes the time text, subtitle, icon and seek bar every 100 ms. Row taps and one
 * menu item may first show an interstitial ad, and i_ads tells the ad's close callback which
 * screen to open.
 */
package talvetix.g.krasivie_suri_korana;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    /**
     * Adapter that builds the rows. Its click handlers read and change k and mPlayer directly.
     */
    First first = new First();
    ListView listView;
    ImageView img_next, img_prew, play_pause;
    SeekBar seekbar;
    TextView text_vakt, txt_vakt_center;

    InterstitialAd mInterstitialAd;
    /**
     * Pending destination for onAdClosed: 1 opens ActNov_ActivityRealTime, 2 opens
     * ActivityTextSura for pos, and 0 means nothing was requested.
     */
    int i_ads = 0;
    int pos = 0;
    /**
     * Set by the first Back press and cleared by a delayed runnable 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;
    private AdView adView;
    /**
     * Index of the current track in audio.audio_hoji. The buttons wrap it at both ends, and the
     * list and subtitle read it.
     */
    int k = 0;

    /**
     * Last playback position in milliseconds, cast back to int for the seek bar.
     */
    private double startTime = 0;

    private Handler myHandler = new Handler();

    /**
     * A one-element array so anonymous listeners can swap in a new player. Between release and
     * create the slot is briefly null.
     */
    final MediaPlayer[] mPlayer = new MediaPlayer[1];
    int myid = 1;
    ClassMatnho matni_audio = new ClassMatnho();
    /**
     * Row positions from matni_audio's arrays are used as indexes into audio.audio_hoji, so the
     * arrays have to line up entry for entry.
     */
    ClassMatnho audio = new ClassMatnho();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main_act_1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_digar_barnomaho:
                Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;

            case R.id.action_info:
                VersionInfo();
                return true;

            case R.id.action_baho:
                Uri uri_baho = Uri.parse("https://play.google.com/store/apps/details?id=talvetix.g.krasivie_suri_korana");
                startActivity(new Intent(Intent.ACTION_VIEW, uri_baho));
                return true;

            // i_ads is set before show() because the destination is only opened in onAdClosed. If
            // no ad is loaded, the screen opens at once.
            case R.id.action_bahoo:
                i_ads = 1;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                } else
                    startActivity(new Intent(MainActivity.this, ActNov_ActivityRealTime.class));
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Any exception in here is caught and dropped, and that press then does nothing.
        try {

            // Only a second press within 2000 ms of the first stops playback and leaves.
            if (doubleBackToExitPressedOnce) {
                mPlayer[0].stop();
                finish();
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(getBaseContext(), "Нажмите еще раз чтобы выйти...", Toast.LENGTH_SHORT).show();

            // After 2000 ms the flag clears, so presses further apart each just show the toast
            // again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player and ends the display loop, so neither outlives this screen.
        myHandler.removeCallbacks(UpdateSongTime);
        if (mPlayer[0] != null)
            mPlayer[0].release();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        listView = (ListView) findViewById(R.id.list);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        img_prew = (ImageView) findViewById(R.id.img_prew);
        img_next = (ImageView) findViewById(R.id.img_next);
        play_pause = (ImageView) findViewById(R.id.pause_play);
        text_vakt = (TextView) findViewById(R.id.text_vakt);
        txt_vakt_center = (TextView) findViewById(R.id.txt_vakt_center);
        txt_vakt_center.setVisibility(View.GONE);

        // Track 0 is prepared but not started; playback begins only when the user presses play or
        // picks a row.
        myid = audio.audio_hoji[k];
        mPlayer[0] = MediaPlayer.create(this, myid);

        // The old player is released before its successor is created. autoNext runs again because
        // the completion listener belongs to the old instance.
        img_prew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer[0].stop();
                mPlayer[0].release();
                mPlayer[0] = null;
                k--;
                // Wraps backwards, e.g. k = 0 becomes audio.audio_hoji.length - 1.
                if (k < 0)
                    k = audio.audio_hoji.length - 1;

                myid = audio.audio_hoji[k];
                mPlayer[0] = MediaPlayer.create(MainActivity.this, myid);
                mPlayer[0].start();
                listView.setSelection(k);

                autoNext();
            }
        });

        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer[0].isPlaying())
                    mPlayer[0].pause();
                else
                    mPlayer[0].start();
                // Re-hooks completion even on pause, which leaves the existing listener in place.
                autoNext();
            }
        });

        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer[0].stop();
                mPlayer[0].release();
                mPlayer[0] = null;
                k++;
                // Wraps forwards, so past the last track k returns to 0.
                if (k > audio.audio_hoji.length - 1)
                    k = 0;

                myid = audio.audio_hoji[k];
                mPlayer[0] = MediaPlayer.create(MainActivity.this, myid);
                mPlayer[0].start();
                listView.setSelection(k);

                autoNext();
            }
        });

        // Starts the polling loop. The runnable reposts itself, so one call keeps it going until
        // onDestroy removes it.
        myHandler.postDelayed(UpdateSongTime, 100);

        listView.setAdapter(first);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // pos and i_ads are stored first so onAdClosed can open the same sura after the
                // ad.
                pos = position;
                i_ads = 2;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // The extra is a 1-based string: row 0 sends "1".
                    String IndexList = Integer.toString(position + 1);
                    Intent intent = new Intent(MainActivity.this, ActivityTextSura.class);
                    intent.putExtra("IndexList", IndexList);
                    startActivity(intent);
                }

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The runnable's own setProgress calls have fromUser false,
                // so they do not feed back into seekTo.
                if (fromUser){
                    mPlayer[0].seekTo(progress);
                    autoNext();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

// ___________________________________ ads _____________________________________

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        // A single ad is requested here, when the screen is created.
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Routes by the i_ads value set just before show().
                if (i_ads == 1) {
                    startActivity(new Intent(getApplicationContext(), ActNov_ActivityRealTime.class));

                } else if (i_ads == 2) {
                    String IndexList = Integer.toString(pos + 1);
                    Intent intent = new Intent(MainActivity.this, ActivityTextSura.class);
                    intent.putExtra("IndexList", IndexList);
                    startActivity(intent);

                }
            }
        });

        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Installs the completion listener on whatever player is current, replacing any earlier one on
     * that instance, so it must run after each MediaPlayer.create. When the last track ends, k
     * wraps to 0 and track 0 is prepared but not started, with the play icon shown and the list at
     * the top. Any other track hands off to the next-button handler.
     */
    public void autoNext() {
        mPlayer[0].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (k == audio.audio_hoji.length - 1) {

                    k = 0;
                    mPlayer[0].stop();
                    mPlayer[0].release();
                    mPlayer[0] = null;
                    play_pause.setImageResource(R.drawable.ic_play_circle);

                    myid = audio.audio_hoji[k];
                    mPlayer[0] = MediaPlayer.create(MainActivity.this, myid);
                    listView.setSelection(0);
                } else {
                    // Runs the same path as the next button, which starts the next track and calls
                    // autoNext for it.
                    img_next.callOnClick();
                }
            }
        });
    }

// ____________________________________________________ First __________________________________________
    public class First extends BaseAdapter {
        /**
         * Holds only the most recently inflated row; each getView call overwrites it.
         */
        View view;
        TextView txtAudio, txtDlina;
        ImageView imgAudio;

        @Override
        public int getCount() {
            // The row count comes from matni_maruzaho, not from audio_hoji.
            return matni_audio.matni_maruzaho.length;
        }

        @Override
        public Object getItem(int i) {
            // The click handlers use the row position directly, so item objects and ids are never
            // consulted.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        RelativeLayout RL_audio;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so each bind replays the
            // 200 ms animation.
            view = getLayoutInflater().inflate(R.layout.exem_main_act, null);
            RL_audio = (RelativeLayout) view.findViewById(R.id.RL_audio);
            txtAudio = (TextView) view.findViewById(R.id.txtAudio);
            txtDlina = (TextView) view.findViewById(R.id.txtDlina);
            imgAudio = (ImageView) view.findViewById(R.id.imgAudio);

            txtAudio.setText(matni_audio.matni_maruzaho[position]);
            txtDlina.setText("Сура " + matni_audio.sura[position] + " | " + matni_audio.darozii_audio[position]);

            // Tapping the current row toggles play/pause. Tapping any other row makes it current
            // and starts its track from the beginning.
            RL_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (position == k) {
                        if (mPlayer[0].isPlaying())
                            mPlayer[0].pause();
                        else
                            mPlayer[0].start();

                        autoNext();
                    } else {
                        // k is changed before the old player is released so the new resource id
                        // comes from the tapped row.
                        k = position;
                        mPlayer[0].stop();
                        mPlayer[0].release();
                        myid = audio.audio_hoji[k];
                        mPlayer[0] = MediaPlayer.create(MainActivity.this, myid);
                        mPlayer[0].start();
                        autoNext();
                    }
                }
            });

            // The animation is reloaded and restarted for every row that is bound.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top);
            animation.setDuration(200);
            view.startAnimation(animation);

            return view;
        }
    }


    /**
     * Every 100 ms, shows "position / duration" as HH:MM:SS. For example, duration 3725000 ms
     * gives 1 hour, (3725000 - 3600000) / 60000 = 2 minutes and (125000 - 120000) / 1000 = 5
     * seconds, so "01:02:05".
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {

            // The repost sits at the end of the try, so an exception anywhere above it, such as
            // the player slot being null mid-swap, skips it and the updates stop for good.
            try {
                startTime = mPlayer[0].getCurrentPosition();
                int duration = mPlayer[0].getDuration();

                int soat = duration / (3600 * 1000);
                int daqiqa = (duration - soat * 60 * 60000) / 60000;
                int soniya = (duration - soat * 60 * 60000 - daqiqa * 60000) / 1000;

                // Values below 10 get a leading zero; larger ones print as they are.
                String ohTugal = soat < 10 ? "0" + Integer.toString(soat) : Integer.toString(soat);
                String ohDaqiqa = daqiqa < 10 ? "0" + Integer.toString(daqiqa) : Integer.toString(daqiqa);
                String ohSoniya = soniya < 10 ? "0" + Integer.toString(soniya) : Integer.toString(soniya);
                String ohumumi_Tugal = ohTugal + ":" + ohDaqiqa + ":" + ohSoniya;

                int position = mPlayer[0].getCurrentPosition();

                int soato = position / (3600 * 1000);
                int daqiqao = (position - soato * 60 * 60000) / 60000;
                int soniyao = (position - soato * 60 * 60000 - daqiqao * 60000) / 1000;

                String ohTugalo = soato < 10 ? "0" + Integer.toString(soato) : Integer.toString(soato);
                String ohDaqiqao = daqiqao < 10 ? "0" + Integer.toString(daqiqao) : Integer.toString(daqiqao);
                String ohSoniyao = soniyao < 10 ? "0" + Integer.toString(soniyao) : Integer.toString(soniyao);
                String ohumumi_Tugalo = ohTugalo + ":" + ohDaqiqao + ":" + ohSoniyao;
                text_vakt.setText(ohumumi_Tugalo + " / " + ohumumi_Tugal);
                txt_vakt_center.setText(ohumumi_Tugalo + " / " + ohumumi_Tugal);

                // The subtitle follows k, so it changes on the next tick after any track switch.
                getSupportActionBar().setSubtitle("Сура " + matni_audio.sura[k] + " | " + matni_audio.matni_maruzaho[k]);

                // The icon is read from the player's actual state, which overrides the icon
                // autoNext sets.
                if (mPlayer[0].isPlaying()){
                    play_pause.setImageResource(R.drawable.ic_pause_circle);
                }else{
                    play_pause.setImageResource(R.drawable.ic_play_circle);
                }

                // Both max and progress are in milliseconds, the same unit seekTo takes in the
                // seek listener.
                seekbar.setMax(mPlayer[0].getDuration());
                seekbar.setProgress((int) startTime);
                myHandler.postDelayed(this, 100);

            } catch (Exception e) {
            }

        }
    };

    /**
     * Shows the app name and version string in a cancelable dialog. The ok button's listener is
     * empty, so it just closes the dialog.
     */
    public void VersionInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name)
                .setMessage(R.string.version)
                .setCancelable(true)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


}
