/*
 * Shows the splash layout fullscreen in portrait, subscribes to a messaging topic and requests an
 * instance ID whose arrival is only logged. A plain background thread waits about three seconds,
 * then starts MainActivity and closes the splash so Back cannot return to it.
 */
package talvetix.g.krasivie_suri_korana;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

public class ActivitySplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FirebaseMessaging.getInstance().subscribeToTopic("krasivie_suri_korana_push");

        FirebaseApp.initializeApp(this);

        // The request is asynchronous and only success is handled, so the splash timing never
        // waits on it.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        Log.e("notification", "Refreshed token received");
                    }
                });

        new Thread() {
            @Override
            public void run() {
                try {
                    // Thirty 100 ms sleeps (time runs 0, 100, … 2900) add up to about 3000 ms.
                    for (int time = 0; time < 3000; time += 100) {

                        sleep(100);
                    }
                    Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
                    startActivity(intent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after an interrupt too, so the splash closes either way, but
                    // MainActivity is then not started.
                    finish();
                }
            }
        }.start();
    }
}
