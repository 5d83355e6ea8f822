/*
 * Dispatches clicks on the settings screen's preferences to the action for each one.
 * SettingsFragment creates one listener per preference with a fixed index, and onPreferenceClick
 * switches on that index. The actions open the upgrade, tuning list or about screens, show the
 * pitch reference, note names or theme dialogs, or open another app's store page. The dialogs pass
 * their results to NoteNamesClickListener, PitchReferenceClickListener and
 * ThemeOptionClickListener, which write the default preferences; SettingsFragment's change
 * listener then refreshes the summaries.
 */
package settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.calrilia.guitartools.AboutActivity;
import com.calrilia.guitartools.inappbilling.UpgradeActivity;
import com.calrilia.guitartools.modes.tuner.TuningListActivity;
import com.calrilia.ukuleletoolspro.R;

import app.ui.Analytics;

import dialogs.RefreshCallback;

import tuner.ui.NoOpClickListener;

import util.TextUtils2;

final class PreferenceClickListener implements Preference.OnPreferenceClickListener
{
    /**
     * Action selector set by SettingsFragment: 0 upgrade, 1 pitch reference, 2 tuning, 3 note
     * names, 4 music theory promotion, 5 ear training promotion, 6 about. Any other value, such as
     * the 7 passed for the theme preference, opens the theme dialog.
     */
    private final int index;
    private final SettingsFragment fragment;

    public PreferenceClickListener(SettingsFragment fragment, int index)
    {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        // ensures SettingsFragment is initialized
        int defaultIndex = SettingsFragment.DEFAULT_INDEX;
        switch (index)
        {
            case 0:
                onPremiumUpgradeClick();
                break;
            case 1:
                onPitchReferenceClick();
                break;
            case 2:
                updateTuningClick();
                break;
            case 3:
                onNoteNamesClick();
                break;
            case 4:
                onMusicTheoryClick();
                break;
            case 5:
                onEarTrainingClick();
                break;
            case 6:
                onAboutClick();
                break;
            default:
                onThemeClick();
                break;
        }
        // Returning true reports the click as handled to the preference framework.
        return true;
    }

    private void onPremiumUpgradeClick()
    {
        FragmentActivity activity = fragment.getActivity();
        // ensures UpgradeActivity is initialized
        int requestCode = UpgradeActivity.REQUEST_CODE;
        Intent intent = new Intent(activity, UpgradeActivity.class);
        activity.startActivity(intent);
    }

    private void onPitchReferenceClick()
    {
        Analytics.getInstance(fragment.getActivity());
        // The RefreshCallback wraps the fragment and serves as the RefreshListener that
        // PitchReferenceClickListener refreshes after a valid value is saved.
        SettingsFragment.showReferenceFreqDialog(fragment.getActivity(), new RefreshCallback(fragment));
    }

    private void updateTuningClick()
    {
        Analytics.getInstance(fragment.getActivity());
        Intent intent = new Intent(fragment.getActivity(), TuningListActivity.class);
        fragment.startActivity(intent);
    }

    private void onNoteNamesClick()
    {
        FragmentActivity activity = fragment.getActivity();

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.settings_note_names, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
        // Preselects the radio button for the saved style: ordinal 0 to 3 checks radio0 to radio3,
        // the same pairing NoteNamesClickListener reads back on OK.
        switch (TunerPrefs.getNoteNames(activity).ordinal())
        {
            case 0:
                radioGroup.check(R.id.radio0);
                break;
            case 1:
                radioGroup.check(R.id.radio1);
                break;
            case 2:
                radioGroup.check(R.id.radio2);
                break;
            case 3:
                radioGroup.check(R.id.radio3);
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // OK saves through NoteNamesClickListener and Cancel uses a listener that does nothing; as
        // AlertDialog buttons, both also close the dialog.
        builder.setPositiveButton(activity.getString(android.R.string.ok), new NoteNamesClickListener(radioGroup, activity));
        builder.setNegativeButton(activity.getString(android.R.string.cancel), new NoOpClickListener());
        builder.setTitle(activity.getResources().getString(R.string.tuner_settings_note_names_dialog_title));
        builder.setView(view);
        builder.create().show();
    }

    private void onMusicTheoryClick()
    {
        Analytics.getInstance(fragment.getActivity()).logSelectContent("settings_other_apps", "musictheory");
        AboutActivity.openMusicTheoryInPlayStore(fragment.getActivity());
    }

    private void onEarTrainingClick()
    {
        Analytics.getInstance(fragment.getActivity()).logSelectContent("settings_other_apps", "myear");
        AboutActivity.openEarTrainingInPlayStore(fragment.getActivity());
    }

    private void onAboutClick()
    {
        fragment.startActivity(new Intent(fragment.getActivity(), AboutActivity.class));
    }

    private void onThemeClick()
    {
        FragmentActivity activity = fragment.getActivity();
        // KEY_THEME holds an index into values(3). It defaults to 2 when never saved, the
        // same default updateSummaries uses.
        int option = TextUtils2.values(3)[PreferenceManager.getDefaultSharedPreferences(activity).getInt("KEY_THEME", 2)];

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.settings_theme, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
        // Checks the radio button at the position TextUtils2.ordinal gives for the current theme
        // value; a result outside 0 to 2 leaves no button checked.
        switch (TextUtils2.ordinal(option))
        {
            case 0:
                radioGroup.check(R.id.radio0);
                break;
            case 1:
                radioGroup.check(R.id.radio1);
                break;
            case 2:
                radioGroup.check(R.id.radio2);
                break;
        }

        // The appcompat AlertDialog is used here because ThemeOptionClickListener takes that type.
        // The dialog has no buttons, so it closes through the radio listeners or by being
        // cancelled.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.tuner_settings_theme_dialog_title));
        builder.setView(view);

        androidx.appcompat.app.AlertDialog dialog = builder.create();

        // Dismiss dialog if user clicks the radio button for the already selected theme, or change theme on click
        view.findViewById(R.id.radio0).setOnClickListener(new ThemeOptionClickListener(option, activity, dialog, 0));
        // Each listener gets the current theme value and its button position 0 to 2, and button k
        // applies theme value k + 1. For example, radio1 with a current value of 3 calls
        // applyTheme(activity, 2).
        view.findViewById(R.id.radio1).setOnClickListener(new ThemeOptionClickListener(option, activity, dialog, 1));
        view.findViewById(R.id.radio2).setOnClickListener(new ThemeOptionClickListener(option, activity, dialog, 2));

        // The dialog is created before the listeners so that each listener can hold it, and it is
        // shown only after they are attached.
        dialog.show();
    }
}
