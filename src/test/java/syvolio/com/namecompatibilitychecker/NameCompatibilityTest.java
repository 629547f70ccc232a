/*
 * Drives the app's screens under Robolectric: the launch intent and application class,
 * StartActivity opening MainActivity, the rule that enables MainActivity's heart button, and the
 * intent the heart sends with a score and both names. It also covers ResultActivity's delayed
 * reveal, its share chooser and its restart button. Robolectric records started activities instead
 * of launching them, so each test reads the queued intent from the shadow of the activity that
 * fired it. Result screens are built from the intent that MainActivity really produces, so a
 * change to its extras or score shows up in several tests.
 */
package syvolio.com.namecompatibilitychecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NameCompatibilityTest {

    @Test
    public void launchIntentOpensStartActivityInTheAppsApplication() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        // Robolectric creates the application class named in the manifest, so this checks that
        // declaration.
        assertTrue(app instanceof lovecalculator_namescompatibility);
    }

    @Test
    public void startButtonOpensMainActivity() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // performClick runs the click listener at once, and the intent it starts is queued on the
        // shadow for nextStarted.
        start.findViewById(R.id.button).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void heartIsEnabledOnlyForTwoDifferentNonEmptyNames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText name1 = main.findViewById(R.id.editText1);
        EditText name2 = main.findViewById(R.id.editText2);
        Button heart = main.findViewById(R.id.buttonMain);
        // Both fields start empty, so the heart starts disabled.
        assertFalse(heart.isEnabled());

        name1.setText("Ann");
        name2.setText("Bob");
        // No looper idle happens between setText and the check, so the button's state must change
        // during setText itself.
        assertTrue(heart.isEnabled());
        assertEquals(Color.parseColor("#ffffff"), heart.getCurrentTextColor());

        name2.setText("ann");
        // "ann" differs from "Ann" only in case and still enables the heart, so the name
        // comparison is case-sensitive.
        assertTrue("case counts", heart.isEnabled());

        name2.setText("Ann");
        assertFalse("equal names", heart.isEnabled());
        assertEquals(Color.parseColor("#cecece"), heart.getCurrentTextColor());

        // name2 goes back to a different name first, so the empty name1 is the only reason left
        // for the heart to be disabled.
        name2.setText("Bob");
        name1.setText("");
        assertFalse("empty name", heart.isEnabled());
    }

    @Test
    public void heartOpensResultWithTheScoreAndNames() {
        Intent result = check("Ann", "Bob");
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("34", result.getStringExtra("result"));
        assertEquals("Ann", result.getStringExtra("name1"));
        assertEquals("Bob", result.getStringExtra("name2"));

        // Swapping the two names must keep 34, so the score cannot depend on which field holds
        // which name.
        assertEquals("34", check("Bob", "Ann").getStringExtra("result"));
        // "polygenelubricants".hashCode() is Integer.MIN_VALUE.
        assertEquals("66", check("polygenelubricants", "Ann").getStringExtra("result"));
    }

    @Test
    public void resultRevealsTheScoreAfterTheProgress() {
        ResultActivity result = revealedResult();
        ProgressBar progress = result.findViewById(R.id.progressBar);
        // A max of 100 and progress of 100 mean the bar has run to its end by the time the score
        // is shown.
        assertEquals(100, progress.getMax());
        assertEquals(100, progress.getProgress());
        TextView score = result.findViewById(R.id.scoreTextView);
        assertEquals("34%", score.getText().toString());
        assertEquals(View.VISIBLE, score.getVisibility());
        assertEquals("The compatibility of Ann and Bob is:",
                ((TextView) result.findViewById(R.id.resultTextView)).getText().toString());
        // Share and restart appear only with the score; revealedResult waits for restart, so these
        // checks follow the reveal.
        assertEquals(View.VISIBLE, result.findViewById(R.id.share).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.restart).getVisibility());
    }

    @Test
    public void shareSendsTheResultThroughAChooser() {
        ResultActivity result = revealedResult();
        result.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted(result);
        // This is the shape that Intent.createChooser builds: the send intent sits in EXTRA_INTENT
        // and the title in EXTRA_TITLE.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Name Compatibility", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text carries both names and the score with a percent sign, followed by the store
        // link.
        assertEquals("The compatibility of Ann and Bob is 34%. Download the application to check other names: "
                        + "http://play.google.com/store/apps/details?id=syvolio.com.namecompatibilitychecker",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void restartOpensMainActivity() {
        ResultActivity result = revealedResult();
        result.findViewById(R.id.restart).performClick();
        // Restart goes back to name entry, not to StartActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(result).getComponent().getClassName());
    }

    /** Types the names into MainActivity, taps the heart and returns the intent it starts. */
    private static Intent check(String name1, String name2) {
        // Each call builds a fresh MainActivity, so no typed text carries over between calls.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.editText1)).setText(name1);
        ((EditText) main.findViewById(R.id.editText2)).setText(name2);
        // Callers pass two different non-empty names, the case in which the heart is enabled.
        main.findViewById(R.id.buttonMain).performClick();
        return nextStarted(main);
    }

    /** Opens the result for "Ann" and "Bob" as MainActivity sends it, and waits for the reveal. */
    private static ResultActivity revealedResult() {
        // Built from the exact intent that MainActivity sends, so the screen reads the extras the
        // app really produced.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, check("Ann", "Bob")).setup().get();
        View restart = result.findViewById(R.id.restart);
        // Up to 400 rounds with a 50 ms sleep each, about 20 seconds in all. Each round idles the
        // main looper so posted reveal steps run. If restart never appears, the loop ends anyway
        // and the caller's assertions fail.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (restart.getVisibility() == View.VISIBLE) {
                break;
            }
            // The real-time sleep gives work running outside the main looper time to post before
            // the next idle.
            sleep();
        }
        return result;
    }

    private static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes and returns the oldest recorded start intent, or null
        // when none remains.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // An interrupt becomes an AssertionError, so the test fails instead of going on with a
            // shortened wait.
            throw new AssertionError(e);
        }
    }
}
