/*
 * Plays a scripted progress animation and then reveals the score that MainActivity passed in,
 * together with share and restart buttons. The extras name1, name2 and result fill the heading,
 * the score label and the share message; the score is set before the animation starts and never
 * recomputed. A background thread steps the shared progress field from 0 to 100 with pauses and
 * posts each value to the main thread through mHandler. It then posts one final block that hides
 * the bar and shows the score, share and restart. Restart follows the interstitial-first pattern
 * and returns to MainActivity either from onAdClosed or directly.
 */
package syvolio.com.namecompatibilitychecker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ResultActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;//ad
    private AdView adViewResult;
    private Boolean interstitialLoaded = false;
    private AppCompatActivity currentActivity;

    /**
     * Incremented by the background thread and read by the posted runnables; each runnable reads
     * the value current when it runs, not the value at the time it was posted.
     */
    private Integer progress = 0;
    /**
     * Constructed with the activity on the main thread, so runnables posted to it run on the main
     * looper, where views may be changed.
     */
    private Handler mHandler = new Handler();

    private TextView scoreTextView = null;
    private TextView resultTextView = null;
    private TextView progressBarText = null;
    private ProgressBar progressBar = null;
    private Button restartButton = null;
    private Button share = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        currentActivity = this;

        adViewResult = findViewById(R.id.adViewResult);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewResult.loadAd(adRequest);

        //ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_RESULT_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialLoaded = true;
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdClosed() {
                // Runs when the interstitial closes after a restart tap; this is the only path
                // back to MainActivity once the ad has been shown.
                Intent intent = new Intent(currentActivity, MainActivity.class);
                startActivity(intent);
            }
            @Override
            public void onAdFailedToLoad(int i) {
            }
            @Override
            public void onAdOpened() {
            }
        });
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInterstitial);

        scoreTextView = findViewById(R.id.scoreTextView);
        resultTextView = findViewById(R.id.resultTextView);
        progressBar = findViewById(R.id.progressBar);
        progressBarText = findViewById(R.id.progressBarText);

        resultTextView.setText(String.format("The compatibility of %s and %s is calculating...", getIntent().getStringExtra("name1"), getIntent().getStringExtra("name2")));

        // The label is filled now but stays hidden until the animation ends; appending the '%'
        // char turns "38" into "38%".
        scoreTextView.setText(getIntent().getStringExtra("result") + '%');
        scoreTextView.setVisibility(View.GONE);
        scoreTextView.setVisibility(View.INVISIBLE);

        // With max 100, each step of the worker loop moves the bar by one percent.
        progressBar.setProgress(0);
        progressBar.setMax(100);

        share = findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent     = new Intent(Intent.ACTION_SEND);
                intent.setType    ("text/plain" );
                intent.putExtra   (Intent.EXTRA_SUBJECT, "Name Compatibility");
                // The message embeds both names and the score, e.g. "...is 38%.", and then a store
                // link built from this app's package name.
                intent.putExtra   (Intent.EXTRA_TEXT, String.format ("The compatibility of %s and %s is %s.", getIntent().getStringExtra("name1"), getIntent().getStringExtra("name2"), getIntent().getStringExtra("result")+"%") + " Download the application to check other names: " + "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                startActivity     (Intent.createChooser(intent, "Share via" ));
            }
        });
        // Share and restart stay hidden until the final posted runnable shows them, so neither can
        // be used during the animation.
        share.setVisibility(View.GONE);
        share.setVisibility(View.INVISIBLE);

        restartButton = findViewById(R.id.restart);
        restartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (interstitialLoaded) {
                    interstitialLoaded = false;
                    mInterstitialAd.show();
                }
                else {
                    Intent intent = new Intent(currentActivity, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        restartButton.setVisibility(View.GONE);
        restartButton.setVisibility(View.INVISIBLE);

        // Fake calculation: step the progress bar to 100%, then reveal the result
        new Thread(new Runnable() {
            public void run() {
                // Steps 14 to 21 pause 200 ms, steps 78 to 100 pause 30 ms and the other 69 pause
                // 60 ms: 8×200 + 23×30 + 69×60 = 1600 + 690 + 4140 = 6430 ms, about 6.4 seconds.
                while (progress < 100) {
                    progress++;
                    if (progress > 13 && progress < 22)
                        SystemClock.sleep(200);
                    else if (progress > 77)
                        SystemClock.sleep(30);
                    else
                        SystemClock.sleep(60);

                    // Views may only be changed on the main thread, so each update is posted
                    // instead of being applied from this worker.
                    mHandler.post(new Runnable() {
                        public void run() {
                            progressBarText.setText(progress.toString() + "%");
                            progressBar.setProgress(progress);
                        }
                    });
                }
                // Posted to the same handler after the last step's update, so the queue runs it
                // after the bar has shown 100%.
                mHandler.post(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.INVISIBLE);
                        progressBarText.setVisibility(View.GONE);
                        progressBarText.setVisibility(View.INVISIBLE);

                        scoreTextView.setVisibility(View.VISIBLE);
                        share.setVisibility(View.VISIBLE);
                        restartButton.setVisibility(View.VISIBLE);

                        // Replaces the "is calculating..." heading with the final wording as the
                        // score appears.
                        resultTextView.setText(String.format("The compatibility of %s and %s is:", getIntent().getStringExtra("name1"), getIntent().getStringExtra("name2")));
                    }
                });
            }
        }).start();
    }
}
