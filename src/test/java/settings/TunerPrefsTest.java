/*
 * Checks how TunerPrefs reads custom tunings and the last-used order from the default shared
 * preferences. lists() asks getTuning for the selected tuning, lets it fill two lists (the
 * last-used ids and the others), and renders all three as one string. The test writes custom
 * tunings under the scoped keys and selects tunings in turn. It then rewrites the stored order
 * directly to check that resetSelectedTuning follows it.
 */
package settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.ukulele.Tuning;

import com.calrilia.guitartools.AppStatics;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TunerPrefsTest {

    @After
    public void tearDown() {
        AppStatics.reset();
    }

    static String lists(Context context) {
        List<Integer> lastUsed = new ArrayList<>();
        List<Integer> others = new ArrayList<>();
        // The two empty lists are filled by getTuning and printed in the order they come back.
        Tuning selected = TunerPrefs.getTuning(context, 2, lastUsed, others);
        return selected.getName(context) + " " + lastUsed + " " + others;
    }

    /** Custom tunings under the scoped keys (as the add dialog and the key migration write them), and the last-used order. */
    @Test
    public void customTuningsAndLastUsedOrder() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // nothing stored: standard tuning is selected and alone in "last used"
        assertEquals("Standard [0] [1, 2, 3, 4]", lists(context));

        prefs.edit().putInt("UKULELE_KEY_TUNER_TUNING_CUSTOM_COUNT", 2)
                .putString("UKULELE_KEY_TUNER_TUNING_CUSTOM_NAME0", "Open D").putString("UKULELE_KEY_TUNER_TUNING_CUSTOM0", "69,62,66,74")
                .putString("UKULELE_KEY_TUNER_TUNING_CUSTOM_NAME1", "Slack").putString("UKULELE_KEY_TUNER_TUNING_CUSTOM1", "65,58,62,67")
                .commit();
        // Custom tunings get ids from 1000 upward, after the built-in ids 0 to 4, and are added to
        // the others list.
        assertEquals("Standard [0] [1, 2, 3, 4, 1000, 1001]", lists(context));

        // Each selection moves its id to the front without duplicating it: 3,0, then 1001,3,0,
        // then 3,1001,0, then 1000,3,1001,0. The 0 held from the start stays at the end.
        TunerPrefs.selectTuning(3, context);
        TunerPrefs.selectTuning(1001, context);
        TunerPrefs.selectTuning(3, context);
        TunerPrefs.selectTuning(1000, context);
        assertEquals("1000,3,1001,0", prefs.getString("UKULELE_KEY_TUNER_TUNING_LAST", null));
        assertEquals("Open D [1000, 3, 1001, 0] [1, 2, 4]", lists(context));
        Tuning selected = TunerPrefs.getState(context).tuning;
        // format(null, false) joins the note names with dashes; for example, the custom
        // 69,62,66,74 becomes A4-D4-F#4-D5.
        assertEquals("Open D A4-D4-F#4-D5", selected.getName(context) + " " + selected.format(null, false));
        assertEquals("Slack F4-A#3-D4-G4", TunerPrefs.getTuningAt(context, 1001).getName(context) + " "
                + TunerPrefs.getTuningAt(context, 1001).format(null, false));

        // the selection follows the head of the stored list
        prefs.edit().putString("UKULELE_KEY_TUNER_TUNING_LAST", "2,0").commit();
        // resetSelectedTuning takes the head of the stored list, id 2, whose name is Low G.
        TunerPrefs.resetSelectedTuning(context);
        assertEquals("Low G", TunerPrefs.getState(context).tuning.getName(context));
    }
}
