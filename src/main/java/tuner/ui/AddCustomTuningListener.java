/*
 * Saves the notes being edited as a new custom tuning when the dialog button is pressed. It stores
 * the tuning in the default shared preferences as a name and a comma-joined list of MIDI numbers,
 * both keyed by the current count. It then raises the count, selects the new tuning and asks the
 * caller to refresh.
 */
package tuner.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.ui.Analytics;
import app.ukulele.Tuning;

import com.calrilia.ukuleletoolspro.R;

import music.theory.Pitch;

import util.TextUtils2;

import settings.TunerPrefs;

import common.RefreshListener;

public final class AddCustomTuningListener implements DialogInterface.OnClickListener {
    public final EditText nameEditText;
    public final Activity activity;
    /**
     * The notes are read only when the button is clicked, so edits made before the click are the
     * ones saved.
     */
    public final Pitch[] tunings;
    public final RefreshListener onAdded;

    public AddCustomTuningListener(EditText nameEditText, FragmentActivity activity, Pitch[] tunings, TuningRefreshCallback onAdded) {
        this.nameEditText = nameEditText;
        this.activity = activity;
        this.tunings = tunings;
        this.onAdded = onAdded;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = nameEditText.getText().toString();
        // An empty name falls back to a default name from the string resources.
        if(name.length() == 0)
            name = activity.getResources().getString(R.string.tuner_tunings_add_custom_dialog_default_name);
        Tuning tuning = new Tuning(name, tunings);

        // Save custom tuning
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // The current count is the index of the new entry: with 2 saved tunings the new keys end
        // in 2 and the count becomes 3.
        int customTuningsCount = pref.getInt(TunerPrefs.scopedKey("KEY_TUNER_TUNING_CUSTOM_COUNT"), 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TunerPrefs.scopedKey("KEY_TUNER_TUNING_CUSTOM_NAME")+customTuningsCount, tuning.getName(activity));
        String strings = "";
        for(Pitch note : tunings)
            strings = TextUtils2.builder(strings).append(note.midi()).append(",").toString();
        editor.putString(TunerPrefs.scopedKey("KEY_TUNER_TUNING_CUSTOM")+customTuningsCount,strings.substring(0,strings.length()-1));
        editor.putInt(TunerPrefs.scopedKey("KEY_TUNER_TUNING_CUSTOM_COUNT"), ++customTuningsCount);
        editor.apply();

        // Select new custom tuning.
        TunerPrefs.selectTuning(TunerPrefs.CUSTOM_TUNINGS_START + (customTuningsCount - 1), activity);

        Toast.makeText(activity, "Added tuning '"+name+"'", Toast.LENGTH_LONG).show();
        Analytics.getInstance(activity);
        tuning.getName(activity);
        tuning.format(null, false);

        // This runs after the preferences have been applied, so a reload sees the new tuning.
        onAdded.refresh();
    }
}
