/*
 * Saves the note-name style picked in the note names dialog when the dialog's positive button is
 * pressed. The checked radio button selects a NotationStyle by position. That position is stored
 * as an int under KEY_NOTE_NAMES in the default preferences, the file SettingsFragment listens on
 * to refresh its summaries.
 */
package settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import app.ui.Analytics;

import com.calrilia.ukuleletoolspro.R;

import music.theory.NotationStyle;

final class NoteNamesClickListener implements DialogInterface.OnClickListener
{
    private final RadioGroup noteGroup;
    private final Activity activity;

    public NoteNamesClickListener(RadioGroup noteGroup, FragmentActivity activity)
    {
        this.noteGroup = noteGroup;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        NotationStyle option = null;
        // Buttons radio0 to radio3 map to NotationStyle positions 0 to 3, the reverse of the
        // preselection in PreferenceClickListener.onNoteNamesClick; for example, radio2 stores 2.
        switch (noteGroup.getCheckedRadioButtonId())
        {
            case R.id.radio0:
                option = NotationStyle.values()[0];
                break;
            case R.id.radio1:
                option = NotationStyle.values()[1];
                break;
            case R.id.radio2:
                option = NotationStyle.values()[2];
                break;
            case R.id.radio3:
                option = NotationStyle.values()[3];
                break;
        }

        // Save
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putInt("KEY_NOTE_NAMES", option.ordinal());
        prefsEditor.apply();

        Analytics.getInstance(activity);
        option.name();
    }
}
