/*
 * Shows the location-wise layout and, 5000 ms after creation, opens IntroActivity on top without
 * finishing itself.
 */
package mahi.gallery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import cynedor.mahi.cynedor.R;

public class NewDemo extends AppCompatActivity {
    /**
     * Created on the main thread at field initialisation, so it uses the main looper and the
     * posted start runs on the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locationwisedata);



        // The delayed start is dropped in onDestroy if the user leaves or rotates within 5 seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(NewDemo.this, IntroActivity.class);
                startActivity(mainIntent);
            }
        }, 5000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
