/*
 * An Android screen fills a meter over 4 or 8 seconds when one of two buttons is pressed, then
 * adds 1 or 2 to a GB total kept in shared preferences and shown in a text view. onCreate wires
 * the buttons, shows the stored total and loads a banner ad. onClick resets the meter, picks the
 * duration and starts an animator whose last frame calls updateCounter(int). That method adds to
 * the "counter" key and then calls updateCounter() to redraw the text.
 */
package nl.melvivio.downloadmoreram;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.yongjhih.mismeter.MisMeter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    MisMeter meter;
    Button download1GB;
    Button download2GB;
    Boolean downloading;
    Integer duration;
    TextView totalRamDownloaded;
    SharedPreferences sharedPreferences;

    /**
     * Set in onCreate and used by the animator listener for its completion toast.
     */
    public static AppCompatActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        // Private preference file whose "counter" key both updateCounter methods read.
        sharedPreferences = getSharedPreferences("DownloadMoreRamCounter", Context.MODE_PRIVATE);

        AdView adView = (AdView) findViewById(R.id.adView);

        download1GB = (Button) findViewById(R.id.download_1_gb);
        download2GB = (Button) findViewById(R.id.download_2_gb);
        download1GB.setOnClickListener(this);
        download2GB.setOnClickListener(this);

        meter = (MisMeter) findViewById(R.id.meter);

        totalRamDownloaded = (TextView) findViewById(R.id.totalRamDownloaded);
        // Shows the stored total at start, which is 0 before any write.
        updateCounter();

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points to this instance, so a newer screen's reference is
        // kept.
        if(context == this){
            context = null;
        }
    }

    @Override
    public void onClick(View v) {
        meter.setProgress(0f);
        // Any view other than download1GB, which here is download2GB, takes the 8000 ms branch.
        if(v == download1GB){
            Toast.makeText(this, "Downloading 1 GB Ram", Toast.LENGTH_LONG).show();
            duration = 4000;
        }
        else {
            Toast.makeText(this, "Downloading 2 GB Ram", Toast.LENGTH_LONG).show();
            duration = 8000;
        }
        final ValueAnimator anim = ValueAnimator.ofFloat(meter.progress, 1);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // A destroyed screen (left on rotation) stops here.
                if(isDestroyed()){
                    valueAnimator.cancel();
                    return;
                }
                meter.setProgress((Float)valueAnimator.getAnimatedValue());
                // At the end value, 8000 ms gives 8000 / 4 / 1000 = 2 GB and 4000 ms gives 1 GB,
                // using integer division.
                if((Float)valueAnimator.getAnimatedValue() == 1){
                    Toast.makeText(context, "Done downloading ram", Toast.LENGTH_LONG).show();
                    // every 4 seconds of animation count as 1 GB
                    updateCounter((int)(anim.getDuration() / 4 / 1000));
                }
            }
        });
        anim.start();
    }

    @SuppressLint("SetTextI18n")
    public void updateCounter(){
        int counter = sharedPreferences.getInt("counter", 0);
        totalRamDownloaded.setText("Total Ram downloaded: " + counter + " GB");
    }

    @SuppressLint("CommitPrefEdits")
    public void updateCounter(int intToAdd){

        // Reads the total, adds to it and commits synchronously, so the refresh that follows shows
        // the new sum.
        int counter = sharedPreferences.getInt("counter", 0);

        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("counter", counter + intToAdd);
        edit.commit();
        updateCounter();
    }
}
