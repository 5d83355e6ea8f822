/*
 * Deletes every custom tuning when the dialog button is pressed. It sets the stored count to zero,
 * removes custom indices from the last-used list, resets the selected tuning and asks the caller
 * to refresh.
 */
package tuner.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.ui.Analytics;

import common.RefreshListener;

import settings.TunerPrefs;

public final class DeleteCustomTuningsListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final RefreshListener onDeleted;

    public DeleteCustomTuningsListener(FragmentActivity activity, TuningRefreshCallback onDeleted) {
        this.activity = activity;
        this.onDeleted = onDeleted;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Remove custom tunings
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        int customTuningsCount = pref.getInt(TunerPrefs.scopedKey("KEY_TUNER_TUNING_CUSTOM_COUNT"), 0);
        SharedPreferences.Editor editor = pref.edit();
        // Only the count is reset. The old name and note keys are not removed, but later additions
        // overwrite them from index 0 up.
        editor.putInt(TunerPrefs.scopedKey("KEY_TUNER_TUNING_CUSTOM_COUNT"), 0);

        // Remove custom tunings from last used
        String lastStr = pref.getString(TunerPrefs.scopedKey("KEY_TUNER_TUNING_LAST"),"");
        // The last-used list holds tuning indices. Custom ones, 1000 and up, are dropped, so
        // "3,1001,0" becomes "3,0". An empty list splits into one empty entry, which is skipped.
        String[] lastTunings = lastStr.split(",");
        StringBuilder newLastTunings = new StringBuilder();

        for(String s : lastTunings) {
            if(s.length() > 0 && Integer.parseInt(s) < TunerPrefs.CUSTOM_TUNINGS_START)
                newLastTunings.append(s).append(",");
        }

        // The trailing comma is cut only when something was kept. If every entry was custom, the
        // empty string is stored.
        String newLastTuningsStr = newLastTunings.length() > 0 ? newLastTunings.substring(0,newLastTunings.length()-1) : newLastTunings.toString();
        editor.putString(TunerPrefs.scopedKey("KEY_TUNER_TUNING_LAST"), newLastTuningsStr);

        // One apply covers both the count and the last-used list.
        editor.apply();

        // The selected tuning may have been one of the deleted custom tunings.
        TunerPrefs.resetSelectedTuning(activity);

        Toast.makeText(activity, "Custom tunings deleted", Toast.LENGTH_LONG).show();
        Analytics.getInstance(activity);

        onDeleted.refresh();
    }
}
