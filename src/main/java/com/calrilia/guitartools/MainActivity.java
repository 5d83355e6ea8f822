/*
 * Hosts the app's main screen. On creation it keeps the display awake, moves tuning preferences
 * from old keys to keys built by TunerPrefs.scopedKey, records the first-launch time, sets up the
 * toolbar, and attaches the shared BillingLifecycle, both as a lifecycle observer and as the
 * source of purchase events. On a fresh start it adds ModeSelectFragment. Permission results use
 * the request code as a PermissionType ordinal to find the tuner fragment registered in
 * PermissionRequester.callbacks. That fragment then starts its tuner engine or refreshes its
 * display and may show tips. Each resume hides the ad container.
 */
package com.calrilia.guitartools;

import app.billing.BillingLifecycle;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilia.ukuleletoolspro.R;

import settings.TunerPrefs;

import java.util.Date;

import app.ui.ListLoadObserver;
import app.ui.PermissionRequester;
import app.ui.PermissionType;

import app.ui.Analytics;

import ui.modeselect.ModeSelectFragment;

import tuner.ui.RecordAudioPermissionCallback;
import tuner.ui.TunerFragment;

public class MainActivity extends AppCompatActivity {

    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    public LinearLayout adViewContainer;
    public BillingLifecycle appState;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// The flag holds only while this activity's window is shown, so the screen does not sleep
		// while it is open.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        GuitarToolsApplication app = (GuitarToolsApplication)this.getApplication();
        // Move tuning preferences stored under the old keys to the scoped keys
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The old last-tuning key marks data not yet moved; it is cleared below, so this block
        // runs at most once per stored value.
        if (prefs.getString("KEY_TUNER_TUNING_LAST", null) != null) {
            SharedPreferences.Editor editor = prefs.edit();
            String lastTuning = prefs.getString("KEY_TUNER_TUNING_LAST", null);
            editor.putString(TunerPrefs.scopedKey("KEY_TUNER_TUNING_LAST"), lastTuning);
            // A missing count reads as 0, which copies no custom tunings.
            int customCount = prefs.getInt("KEY_TUNER_TUNING_CUSTOM_COUNT", 0);
            if (customCount > 0) {
                editor.putInt(TunerPrefs.scopedKey("KEY_TUNER_TUNING_CUSTOM_COUNT"), customCount);
                for (int i = 0; i < customCount; i++) {
                    String customName = prefs.getString("KEY_TUNER_TUNING_CUSTOM_NAME" + i, null);
                    if (customName != null) {
                        // The index goes after the scoped key, so for i = 2 the old
                        // "KEY_TUNER_TUNING_CUSTOM_NAME2" is copied to
                        // scopedKey("KEY_TUNER_TUNING_CUSTOM_NAME") + 2; null entries are skipped,
                        // not written.
                        editor.putString(TunerPrefs.scopedKey("KEY_TUNER_TUNING_CUSTOM_NAME") + i, customName);
                    }
                    String customTuning = prefs.getString("KEY_TUNER_TUNING_CUSTOM" + i, null);
                    if (customTuning != null) {
                        editor.putString(TunerPrefs.scopedKey("KEY_TUNER_TUNING_CUSTOM") + i, customTuning);
                    }
                }
            }
            // Putting null removes the key, which turns off the migration marker; the old custom
            // name and tuning entries stay in place.
            editor.putString("KEY_TUNER_TUNING_LAST", null);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
        }
        SharedPreferences startPrefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The timestamp is written on first launch only, in milliseconds since the epoch, and
        // later launches keep it.
        if (!startPrefs.contains("KEY_FIRST_START_DATE")) {
            SharedPreferences.Editor editor = startPrefs.edit();
            editor.putLong("KEY_FIRST_START_DATE", new Date().getTime());
            editor.apply();
        }

		setContentView(R.layout.main_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        adViewContainer = (LinearLayout) findViewById(R.id.ad_view_container);
        // UpgradeActivity also gets this same shared instance; registering it as an observer gives
        // it this activity's lifecycle events.
        appState = ((GuitarToolsApplication) this.getApplication()).getAppState();
        getLifecycle().addObserver(appState);
        // The observer is bound to this activity's lifecycle, so it stops getting purchase events
        // once the activity is destroyed.
        appState.purchaseEvent.observe(this, new ListLoadObserver(this));

		// After recreation the fragment manager restores the existing fragment, so adding one
		// again would stack a duplicate.
		if (savedInstanceState == null) {
            final ModeSelectFragment fragment = new ModeSelectFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.main_fragment, fragment);
            ft.commit();
		}

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code must be a PermissionType ordinal; for example, code 0 maps to
        // values()[0], and a code outside the enum's range throws.
        PermissionType event = PermissionType.values()[requestCode];
        // Empty arrays arrive when the request was cancelled, so the display is refreshed but the
        // engine is not started.
        if ((permissions == null) || (permissions.length == 0)) {
            // A callback must have been registered for this PermissionType before the request was
            // made.
            RecordAudioPermissionCallback tunerEntry = PermissionRequester.callbacks.get(event);
            Analytics.getInstance(this);
            tunerEntry.fragment.updateTuningDisplay();
            return;
        }
        // Only the first result is checked, so each request should ask for one permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            RecordAudioPermissionCallback tunerEntry = PermissionRequester.callbacks.get(event);
            TunerFragment fragment = tunerEntry.fragment;
            // The engine starts only after the grant, and the display is refreshed afterwards to
            // reflect the change.
            fragment.tunerEngine.start();
            fragment.updateTuningDisplay();
        } else {
            // permission denied
            final RecordAudioPermissionCallback tunerEntry = PermissionRequester.callbacks.get(event);
            Analytics.getInstance(this);
            final TunerFragment fragment = tunerEntry.fragment;
            fragment.updateTuningDisplay();
            // After a denial, a false rationale flag usually means the user chose not to be asked
            // again, so only then are tips shown.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.RECORD_AUDIO)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.showNoPermissionTips(MainActivity.this);
                    }
                });
            }
        }
    }

    @Override
	public final void onResume() {
		super.onResume();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The container is hidden on every resume, even if something showed it since the last one.
        adViewContainer.setVisibility(View.GONE);
	}

}
