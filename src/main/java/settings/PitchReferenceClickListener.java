/*
 * Validates and saves the reference frequency typed into the pitch reference dialog when its OK
 * button is clicked. The text is parsed to a float and stored under KEY_PITCH_REFERENCE_FREQ in
 * the default preferences. TunerPrefs is then notified, the optional RefreshListener is refreshed
 * and the dialog is closed; an invalid value leaves the dialog open with an error shown.
 */
package settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.ui.Analytics;

import com.calrilia.ukuleletoolspro.R;

import common.RefreshListener;

final class PitchReferenceClickListener implements View.OnClickListener
{
    private final Activity activity;
    private final View view;
    private final EditText editText;
    private final RefreshListener listener;
    private final AlertDialog dialog;

    public PitchReferenceClickListener(EditText editText, View view, FragmentActivity activity, RefreshListener listener, AlertDialog dialog)
    {
        this.editText = editText;
        this.view = view;
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        String value = editText.getText().toString();
        float referenceFreq;
        try {
            // Empty text counts as 440, so clearing the field and pressing OK saves 440. Text that
            // is not a number becomes 0, which the range check below rejects.
            referenceFreq = value.length() == 0 ? 440f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            referenceFreq = 0f;
        }
        // Accepted range is 400 to 500 Hz, both ends included. Out of range, or no number at all,
        // the error view is shown and the dialog stays open so the value can be corrected.
        if (referenceFreq < 400f || referenceFreq > 500f)
        {
            view.findViewById(R.id.refNoteError).setVisibility(View.VISIBLE);
        }
        else
        {
            // Save reference frequency
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putFloat("KEY_PITCH_REFERENCE_FREQ", referenceFreq);
            prefsEditor.apply();

            TunerPrefs.notifyReferenceChanged(activity);
            Analytics.getInstance(activity);
            String.valueOf(referenceFreq);

            // The listener may be null, in which case only the dialog is closed.
            if (listener != null)
            {
                listener.refresh();
            }
            dialog.dismiss();
        }
    }
}
