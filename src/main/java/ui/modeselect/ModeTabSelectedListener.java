/*
 * Reacts to a tab choice in the mode picker. It saves the chosen mode to default preferences, sets
 * the fragment's selectedMode and starts or stops the shared TunerRecorder. For the two chord
 * modes it may show a rate-us dialog. The dialog is shown only if neither rate flag is set, at
 * least 15 days have passed since first start, there have been at least 5 sessions and more than
 * ten days have passed since it last showed. Showing it stores the current time, so the ten-day
 * wait begins again.
 */
package ui.modeselect;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calrilia.ukuleletoolspro.R;

import androidx.appcompat.app.AlertDialog;

import settings.RateUsClickListener;

import java.util.Date;
import java.util.Map;

import util.TextUtils2;

import app.ui.Analytics;
import app.ui.SynchronizedCache;

import androidx.core.content.ContextCompat;

import tuner.TunerRecorder;

import kotlin.jvm.internal.Intrinsics;

public final class ModeTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
    /**
     * Used to reach the activity, the context and the selectedMode field on each tab change.
     */
    public final ModeSelectFragment fragment;

    public ModeTabSelectedListener(ModeSelectFragment fragment, ViewPager pager) {
        super(pager);
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The base class moves the pager to the tab's position before the mode logic below runs.
        super.onTabSelected(tab);
        int position = tab.getPosition();
        ModeSelectFragment fragment = this.fragment;
        FragmentActivity modeActivity = fragment.getActivity();
        // Persist the selected mode as its ordinal
        int mode = TextUtils2.values(3)[position];
        SharedPreferences.Editor modeEditor = PreferenceManager.getDefaultSharedPreferences(modeActivity).edit();
        modeEditor.putInt("KEY_SELECTED_MODE", TextUtils2.ordinal(mode));
        modeEditor.apply();

        // A position outside 0 to 2 matches no case and leaves selectedMode as it was.
        switch (position) {
            case 0:
                fragment.selectedMode = 1;
            break;
            case 1:
                fragment.selectedMode = 2;
            break;
            case 2:
                fragment.selectedMode = 3;
            break;
        }

        // One shared recorder: the tuner mode starts it and either chord mode stops it, so leaving
        // the tuner tab always stops recording.
        TunerRecorder sampleProcessor = TunerRecorder.getInstance();
        if (fragment.selectedMode == 1) {
            Context context = fragment.getContext();
            // Reading the field initializes SynchronizedCache
            Map cache = SynchronizedCache.cache;
            // Recording starts only when RECORD_AUDIO is granted; otherwise the tuner tab shows with
            // the recorder idle.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                sampleProcessor.start();
            }
        } else {
            sampleProcessor.stop();
        }

        if (fragment.selectedMode == 2 || fragment.selectedMode == 3) {
            FragmentActivity activity = fragment.getActivity();
            // Throws if the fragment has no activity, before any preference is read.
            Intrinsics.checkNotNull(activity, "activity");
            if (!activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0)
                    .getBoolean("KEY_RATE_US_CLICKED", false) &&
                    !activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0)
                            .getBoolean("KEY_RATE_DONT_SHOW_AGAIN", false)) {
                long firstStartDate =
                        PreferenceManager.getDefaultSharedPreferences(activity)
                                .getLong("KEY_FIRST_START_DATE", 0L);
                // Integer division truncates: 1,728,000,000 ms elapsed is exactly 20 days, while
                // 14.9 days counts as 14; the divisor 86,400,000 fits in an int.
                int days = (int) ((new Date().getTime() - firstStartDate) / (1000 * 60 * 60 * 24));
                int sessionsCount =
                        PreferenceManager.getDefaultSharedPreferences(activity)
                                .getInt("KEY_SESSIONS_COUNT", 0);
                // Both thresholds must hold; for example 20 days with 4 sessions returns here
                // without a dialog.
                if (!(days >= 15L) || !(sessionsCount >= 5L)) {
                    return;
                }

                SharedPreferences pref = activity.getSharedPreferences(
                        PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE);
                long lastRateUsLater = pref.getLong("KEY_RATE_US_LAST_SHOWED", 0L);

                long currentTime = System.currentTimeMillis();
                // Ten days in milliseconds
                int aday = 24 * 60 * 60 * 1000 * 10;
                // The test is strictly greater; with no stored time the difference is the full
                // current epoch time, so the first eligible check passes.
                if (!((currentTime - lastRateUsLater) > aday)) {
                    return;
                }
                Analytics.getInstance(activity).getClass();

                SharedPreferences.Editor editor = activity.getSharedPreferences(
                        PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE).edit();
                // Saved before the dialog is shown, so a prompt the user ignores still delays the
                // next one by ten days.
                editor.putLong("KEY_RATE_US_LAST_SHOWED", currentTime);
                editor.apply();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.rate_dialog_title);

                RateUsClickListener listener = new RateUsClickListener(activity, 0);
                builder.setPositiveButton(R.string.rate_dialog_ok, listener);
                // The later button has no listener, so it only closes the dialog and leaves the
                // timestamp saved above as the only thing delaying the next prompt.
                builder.setNeutralButton(R.string.rate_dialog_later, null);

                listener = new RateUsClickListener(activity, 1);
                builder.setNegativeButton(R.string.rate_dialog_no, listener);
                builder.setMessage(R.string.rate_dialog_message);
                builder.create().show();
            }
        }
    }
}
