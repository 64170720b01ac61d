package talvetix.g.krasivie_suri_korana;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the current time (hours:minutes:seconds), kept current every second.
 */
public class ActNov_ActivityRealTime extends AppCompatActivity {

    TextView txt_vaqt;
    private Handler myHandler = new Handler();
    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_vaqt = new TextView(this);
        txt_vaqt.setGravity(Gravity.CENTER);
        txt_vaqt.setTextSize(48);
        setContentView(txt_vaqt);
        UpdateTime.run();
    }

    @Override
    protected void onDestroy() {
        // Ends the loop, so it does not outlive this screen.
        myHandler.removeCallbacks(UpdateTime);
        super.onDestroy();
    }

    // Shows the time, then reposts itself every 1000 ms, as UpdateSongTime does in MainActivity.
    private Runnable UpdateTime = new Runnable() {
        public void run() {
            txt_vaqt.setText(format.format(new Date()));
            myHandler.postDelayed(this, 1000);
        }
    };
}
