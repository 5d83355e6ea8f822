/*
 * Builds and maintains the settings screen. onCreatePreferences inflates the preference XML and
 * attaches to each preference a PreferenceClickListener whose index selects its action. It then
 * fills in the summaries and registers the fragment on the default preferences file, and onDestroy
 * unregisters it. Each later change to that file, and each onResume, calls updateSummaries again,
 * so the summaries follow the values the dialogs write. The static helpers show the pitch
 * reference dialog and apply a chosen theme.
 */
package settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.calrilia.ukuleletoolspro.R;

import app.ui.Analytics;

import common.Defaults;
import common.RefreshListener;

import util.TextUtils2;

import support.AppEnvironment;

import dialogs.DialogButtonListener;

import androidx.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Assigned in the static block instead of at its declaration, so it is not a compile-time
     * constant. Reading it therefore runs this class's static initialization, which the
     * initialization reads in other classes depend on.
     */
    public static final int DEFAULT_INDEX;

    static
    {
        DEFAULT_INDEX = 0;
    }

    /**
     * Root screen cached by onCreatePreferences. updateSummaries removes categories from it, so it
     * must be set before the first updateSummaries call.
     */
    private PreferenceScreen preferenceScreen;
    private Preference premiumUpgradePref;
    private Preference pitchReferencePref;
    private Preference tuningPref;
    private Preference noteNamesPref;
    private Preference themePref;
    private Preference aboutPref;
    private Preference myearPromotePref;

    /**
     * Saves a theme choice of 1 to 3 as option - 1 under KEY_THEME, so 3 stores 2, the default
     * used when the key is absent. An option of 0 throws before anything is applied. After saving,
     * the TunerPrefs state is reset and the app's launch activity is started again.
     */
    public static void applyTheme(Activity activity, int option)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        if (option == 0)
        {
            throw new NullPointerException();
        }
        prefsEditor.putInt("KEY_THEME", option - 1);
        prefsEditor.apply();

        Analytics.getInstance(activity);
        SettingsUtils.getThemeLabel(option);
        TunerPrefs.resetState(activity);

        // ensures Defaults is initialized
        int value = Defaults.value;
        Intent launchIntent = activity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        // CLEAR_TOP finishes the activities above the launch activity when it is already in the
        // task, so the relaunch returns to it instead of stacking a new copy.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchIntent);
    }

    /**
     * Shows the reference frequency dialog
     */
    public static void showReferenceFreqDialog(FragmentActivity activity, RefreshListener listener)
    {
        TunerState state = TunerPrefs.getState(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.reference_note_freq_dialog, null);
        EditText editText = (EditText) view.findViewById(R.id.dialogEditText);
        editText.setText(String.valueOf(state.referenceFrequency));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.tuner_settings_pitch_ref_freq));
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // OK and Cancel are buttons inside the layout with plain view listeners, not AlertDialog
        // buttons, so clicking them never closes the dialog on its own.
        // PitchReferenceClickListener dismisses it only after a valid value, and
        // DialogButtonListener is given the dialog for Cancel.
        view.findViewById(R.id.btnOK).setOnClickListener(new PitchReferenceClickListener(editText, view, activity, listener, dialog));
        view.findViewById(R.id.btnCancel).setOnClickListener(new DialogButtonListener(dialog));

        dialog.show();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        androidx.preference.PreferenceManager store = getPreferenceManager();
        // The preference manager is set up by super.onCreate; this must not run before it.
        if (store == null)
        {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = requireContext();
        // Writes made during inflation are collected and applied once.
        PreferenceGroup group = store.inflateFromResource(context, R.xml.settings, null);
        PreferenceScreen screen = (PreferenceScreen) group;
        Preference preference = screen;
        // With a rootKey, only the sub-screen with that key is shown. A key that is missing or
        // that does not name a PreferenceScreen throws IllegalArgumentException.
        if (rootKey != null)
        {
            preference = screen.findPreference(rootKey);
            if (!(preference instanceof PreferenceScreen))
            {
                throw new IllegalArgumentException(SettingsUtils.concat("Preference object with key ", rootKey, " is not a PreferenceScreen"));
            }
        }
        PreferenceScreen rootScreen = (PreferenceScreen) preference;
        setPreferenceScreen(rootScreen);
        preferenceScreen = getPreferenceScreen();

        premiumUpgradePref = findPreference("KEY_PREMIUM_UPGRADE_PREF");
        pitchReferencePref = findPreference("KEY_PITCH_REFERENCE_FREQ_PREF");
        tuningPref = findPreference("KEY_TUNING_PREF");
        noteNamesPref = findPreference("KEY_NOTE_NAMES_PREF");
        aboutPref = findPreference("PREF_ABOUT");
        themePref = findPreference("PREF_THEME");
        myearPromotePref = findPreference("PREF_MYEAR_PROMOTE");
        Preference musictheoryPromotePref = findPreference("PREF_MUSICTHEORY_PROMOTE");

        // Indices 0 to 7 pair with the switch in PreferenceClickListener.onPreferenceClick; the
        // theme preference gets 7, which falls to the default branch.
        premiumUpgradePref.setOnPreferenceClickListener(new PreferenceClickListener(this,0));
        pitchReferencePref.setOnPreferenceClickListener(new PreferenceClickListener(this,1));
        tuningPref.setOnPreferenceClickListener(new PreferenceClickListener(this,2));
        noteNamesPref.setOnPreferenceClickListener(new PreferenceClickListener(this,3));
        musictheoryPromotePref.setOnPreferenceClickListener(new PreferenceClickListener(this,4));
        myearPromotePref.setOnPreferenceClickListener(new PreferenceClickListener(this,5));
        aboutPref.setOnPreferenceClickListener(new PreferenceClickListener(this,6));
        themePref.setOnPreferenceClickListener(new PreferenceClickListener(this,7));

        // Called after the fields above are set, because updateSummaries reads them.
        updateSummaries();

        Context activity = getActivity();
        // Registered on the default preferences file; onDestroy must unregister on the same
        // file.
        SharedPreferences prefs = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE); // Fragment doesn't have this method, use activity instead
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Reapplies the screen's layout and summaries from the current TunerState and preferences. It
     * runs on creation, on every onResume and on every preference change, so each step must
     * tolerate repeated calls.
     */
    public void updateSummaries()
    {
        PreferenceCategory upgradeCategory = (PreferenceCategory) findPreference("pref_category_upgrade");
        PreferenceCategory categoryOtherApps = (PreferenceCategory) findPreference("pref_category_other_apps");

        TunerState state = TunerPrefs.getState(getActivity());
        PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Premium upgrade
        if (upgradeCategory != null)
        {
            // The first call removes the upgrade category; later calls get null from
            // findPreference above and skip this block.
            upgradeCategory.removePreference(premiumUpgradePref);
            preferenceScreen.removePreference(upgradeCategory);
        }
        if (AppEnvironment.shouldHideOtherApps(getActivity()))
        {
            if (categoryOtherApps != null)
            {
                preferenceScreen.removePreference(categoryOtherApps);
            }
        }


        // Pitch-reference
        pitchReferencePref.setSummary(state.referenceFrequency + " Hz");

        // Tuning
        String tuningName = state.tuning.getName(getActivity());
        // The summary is the tuning name, a colon and a space, then the tuning's notes formatted
        // in the saved note-name style, so a change of note names also updates this summary.
        tuningName += ": ";
        tuningName += state.tuning.format(TunerPrefs.getNoteNames(getActivity()), false);
        tuningPref.setSummary(tuningName);

        // Note names
        noteNamesPref.setSummary(TunerPrefs.getNoteNames(getActivity()).label);

        // Theme
        themePref.setSummary(themePref.getContext().getString(SettingsUtils.getThemeTitleRes(TextUtils2.values(3)[PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("KEY_THEME", 2)])));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Context activity = getActivity();
        SharedPreferences prefs = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE); // Fragment doesn't have this method, use activity instead
        // After this, preference changes no longer call updateSummaries on this fragment.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Analytics.getInstance(getContext()).logScreenView("SettingsFragment");
        updateSummaries();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Every change triggers a full refresh, whichever key changed.
        updateSummaries();
    }

}
