/*
 * Handles the buttons of a rate-us prompt. With action 0 it records KEY_RATE_US_CLICKED and opens
 * the app's store listing through a market URI built from the package name. With any other action
 * it records KEY_RATE_DONT_SHOW_AGAIN instead. Both flags are booleans set to true in the default
 * preferences file.
 */
package settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.ui.Analytics;

import kotlin.jvm.internal.Intrinsics;

import android.preference.PreferenceManager;

public final class RateUsClickListener implements DialogInterface.OnClickListener
{
    private final Activity activity;
    /**
     * 0 selects the rate action; every other value selects the don't-show-again action.
     */
    private final int action;

    public RateUsClickListener(FragmentActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (action)
        {
            case 0:
                // Throws a NullPointerException naming the parameter if the activity is null,
                // before anything is written.
                Intrinsics.checkNotNullParameter(activity, "$activity");

                // The flags go to the default preferences file, the same file SettingsFragment
                // listens on.
                SharedPreferences preferences = activity.getSharedPreferences(
                        PreferenceManager.getDefaultSharedPreferencesName(activity),
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = preferences.edit();
                prefsEditor.putBoolean("KEY_RATE_US_CLICKED", true);
                prefsEditor.apply();

                Analytics.getInstance(activity);
                // The flag is applied before the store is opened, so it is recorded even if
                // starting the activity fails.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "$activity");
                SharedPreferences preferences2 = activity.getSharedPreferences(
                        PreferenceManager.getDefaultSharedPreferencesName(activity),
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor2 = preferences2.edit();
                prefsEditor2.putBoolean("KEY_RATE_DONT_SHOW_AGAIN", true);
                prefsEditor2.apply();
                break;
        }
    }
}
