/*
 * Collects two names, keeps the heart button enabled only while both are non-empty and differ, and
 * opens ResultActivity with the names and a hash-based score as extras. A banner ad and an
 * interstitial start loading at creation, and the interstitial's listener sets interstitialLoaded
 * once it is ready. On a tap, a ready interstitial is shown first and ResultActivity starts from
 * onAdClosed. Otherwise ResultActivity starts at once, and both paths build the same intent with
 * result, name1 and name2. Both text watchers call CheckEditTextsToNull on every edit, and it
 * reads the fields through GetName1 and GetName2.
 */
package syvolio.com.namecompatibilitychecker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;//ad
    private AdView adViewMain;
    /**
     * Set true by the listener when an interstitial is ready and cleared right before it is shown,
     * so a later tap takes the direct path; it stays false if loading fails.
     */
    private Boolean interstitialLoaded = false;
    /**
     * Kept so the anonymous listeners can pass the activity as the Intent context, since inside
     * them this refers to the listener.
     */
    private AppCompatActivity currentActivity;

    private EditText editText1 = null;
    private EditText editText2 = null;
    private Button buttonMain = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialLoaded = false;
        setContentView(R.layout.activity_main);

        currentActivity = this;

        adViewMain = findViewById(R.id.adViewMain);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewMain.loadAd(adRequest);

        //ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_MAIN_INTERSTITIAL_AD_UNIT_ID");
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
                // Navigation after a shown ad happens only here, and the extras are computed from
                // the fields at the moment the ad closes.
                Intent intent = new Intent(currentActivity, ResultActivity.class);
                intent.putExtra("result", GetResult());
                intent.putExtra("name1", GetName1());
                intent.putExtra("name2", GetName2());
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


        editText1 = findViewById(R.id.editText1);
        // Clearing the field before the watcher is attached means no callback runs yet, which
        // matters because CheckEditTextsToNull uses buttonMain and that is still null at this
        // point.
        editText1.setText("",TextView.BufferType.EDITABLE);
        editText1.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){
                CheckEditTextsToNull();
            }
        });

        editText2 = findViewById(R.id.editText2);
        editText2.setText("",TextView.BufferType.EDITABLE);
        editText2.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){
                CheckEditTextsToNull();
            }
        });

        buttonMain = findViewById(R.id.buttonMain);
        // Starts disabled to match two empty fields; CheckEditTextsToNull compares against this
        // state and only changes the button when the result differs.
        buttonMain.setEnabled(false);
        buttonMain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag is cleared before show so that taps while the ad is up don't show it
                // again; the result screen then opens from onAdClosed.
                if (interstitialLoaded) {
                    interstitialLoaded = false;
                    mInterstitialAd.show();
                }
                else {
                    Intent intent = new Intent(currentActivity, ResultActivity.class);
                    intent.putExtra("result", GetResult());
                    intent.putExtra("name1", GetName1());
                    intent.putExtra("name2", GetName2());
                    startActivity(intent);
                }
            }
        });
    }

    private void CheckEditTextsToNull() {
        String name1 = GetName1();
        String name2 = GetName2();

        // matches("") is true only for an empty string, so this needs two non-empty, unequal
        // names. For example, "Ann" and "Ann" disable the button and "Ann" and "Bob" enable it.
        // The check is case-sensitive, so "ann" and "Ann" count as different.
        Boolean newState = !name1.matches("") && !name2.matches("") && !name1.equals(name2);
        // Acts only when the state flips, so typing that keeps the same state doesn't reapply the
        // colour and background on every keystroke.
        if (buttonMain.isEnabled() != newState) {
            buttonMain.setEnabled(newState);
            if (newState) {
                buttonMain.setTextColor(Color.parseColor("#ffffff"));
                buttonMain.setBackgroundResource(R.drawable.heart);
            }
            else {
                buttonMain.setTextColor(Color.parseColor("#cecece"));
                buttonMain.setBackgroundResource(R.drawable.heart_disabled);
            }
        }
    }

    private String GetName1() {
        // Returns the text untrimmed, so a name made only of spaces counts as non-empty.
        return editText1.getText().toString();
    }

    private String GetName2() {
        return editText2.getText().toString();
    }

    // Score 0..100 derived from the hashes of both names
    private String GetResult() {
        // Reads the fields at call time, so the score matches whatever is typed when navigation
        // happens.
        String name1 = GetName1();
        String name2 = GetName2();

        // Widen each hash to long before Math.abs, so Integer.MIN_VALUE turns positive and two
        // large hashes can't overflow int. For example, 2147483647 + 5 = 2147483652, and mod 101
        // that gives 38. The sum is symmetric, so swapping the names keeps the score.
        long result = (Math.abs((long) name1.hashCode()) + Math.abs((long) name2.hashCode())) % 101L;
        return String.valueOf(result);
    }
}
