/*
 * Initializes the Mobile Ads SDK, loads a banner and an interstitial, and opens MainActivity when
 * the start button is tapped. If the interstitial has loaded, the tap shows it and onAdClosed
 * opens MainActivity; otherwise MainActivity opens at once. interstitialLoaded is the only state
 * shared between the ad listener and the click handler.
 */
package syvolio.com.namecompatibilitychecker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class StartActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;//ad
    private AdView adViewStart;
    /**
     * Becomes true only in onAdLoaded; if loading fails it stays false and the button skips the
     * ad.
     */
    private Boolean interstitialLoaded = false;
    private AppCompatActivity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        interstitialLoaded = false;
        currentActivity = this;

        // Called before either ad request below, so the SDK is set up when the banner and
        // interstitial loads are issued.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        adViewStart = findViewById(R.id.adViewStart);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewStart.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_START_INTERSTITIAL_AD_UNIT_ID");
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

        Button start = findViewById(R.id.button);
        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the flag first means any later tap opens MainActivity directly, since
                // no new interstitial is requested here.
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
    }
}
