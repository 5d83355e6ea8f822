/*
 * Shows the tuner screen. It builds the views, attaches click listeners and registers itself in
 * the shared recorder's pitch state, then removes itself from that state when its views are
 * destroyed. onResume starts the recorder if the microphone permission is granted and starts a
 * thread that replays the chosen string; onPause stops both. updateTuningDisplay reads the stored
 * tuner state to show the tuning name, instrument picture and reference frequency. It also shows
 * either the indicator or the permission prompt, depending on whether the permission is granted.
 */
package tuner.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.sound.SoundPoolPlayer;
import app.ui.Analytics;
import app.ui.PermissionRequester;
import app.ui.PermissionType;

import com.calrilia.guitartools.modes.tuner.TunerIndicatorView;
import com.calrilia.guitartools.modes.tuner.TunerInstrumentView;
import com.calrilia.guitartools.settings.SettingsActivity;
import com.calrilia.ukuleletoolspro.R;

import images.InstrumentImage;

import util.TextUtils2;

import settings.TunerPrefs;
import settings.TunerState;

import tuner.TunerRecorder;

/**
 * Main fragment containing all the elements in the tuner view
 */
public final class TunerFragment extends Fragment {
    public TunerIndicatorView indicatorView;
    public TextView refNoteFreqView;
    public TextView tuningNameView;
    public LinearLayout permissionLayout;
    public TunerInstrumentView instrumentView;
    /**
     * A shared singleton recorder, which outlives this fragment's views.
     */
    public TunerRecorder tunerEngine;
    public final int inTuneCents = 3;
    public int matchedString = -1;
    public float lastFrequency;
    public boolean matchedInTune;
    /**
     * A new runnable is created on each resume and stopped on each pause.
     */
    public StringPlayRunnable stringPlayRunnable;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so only this fragment's menu is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.tuner_menu, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tuner_fragment, container, false);

        // find views
        tuningNameView = view.findViewById(R.id.tuner_tuning_name);
        refNoteFreqView = view.findViewById(R.id.tuner_ref_note_feq);

        // add click listeners
        tuningNameView.setOnClickListener(new ActionClickListener(this, 0));
        refNoteFreqView.setOnClickListener(new ActionClickListener(this, 1));

        instrumentView = view.findViewById(R.id.tuner_guitar_view);
        indicatorView = view.findViewById(R.id.tunerIndicator);
        permissionLayout = view.findViewById(R.id.permissionRequestText);
        Button permissionButtonAllow = view.findViewById(R.id.permissionButtonAllowAccess);
        permissionButtonAllow.setOnClickListener(new ActionClickListener(this, 2));

        // initialize recorder
        tunerEngine = TunerRecorder.getInstance();
        // Links this fragment into the recorder's pitch state; onDestroyView clears the link only
        // while it still points here.
        tunerEngine.pitchState.tunerView = this;

        // This must come after the views are found above, because updateTuningDisplay writes into
        // them.
        updateTuningDisplay();
        startTunerWithPermission();

        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();

        tunerEngine.stop();

        // onPause always follows an onResume, so the runnable set there exists. Clearing the flag
        // ends that thread's loop.
        stringPlayRunnable.running = false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The shared recorder lets go of this fragment's views; onCreateView hands them on again.
        if (tunerEngine.pitchState.tunerView == this) {
            tunerEngine.pitchState.tunerView = null;
        }
    }


    @Override
    public final void onResume() {
        super.onResume();

        Analytics.getInstance(getContext()).logScreenView("TunerFragment");

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Each resume counts as one session, starting from 1.
        int sessionCount = pref.getInt("KEY_SESSIONS_COUNT", 0) + 1;
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("KEY_SESSIONS_COUNT", sessionCount);
        editor.apply();

        updateTuningDisplay();

        // Rebuilds the menu so this fragment's menu replaces the previous screen's menu.
        requireActivity().invalidateOptionsMenu();
        requireActivity().setTitle(getResources().getString(R.string.app_name));

        // start tuner
        boolean hasRecordAudioPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (hasRecordAudioPermission) {
            tunerEngine.start();
        }

        // initialize sound player
        SoundPoolPlayer.holder.init(requireActivity().getApplicationContext());

        // initialize string play runnable
        stringPlayRunnable = new StringPlayRunnable(requireContext().getApplicationContext());
        // Each resume starts a fresh thread; the previous thread ended when onPause cleared its
        // flag.
        new Thread(stringPlayRunnable).start();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for items other than Settings lets the activity or other fragments
        // handle them.
        boolean ret = true;

        if(item.getItemId() == R.id.menuitem_Settings) {
            Activity activity = getActivity();
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else {
            ret = false;
        }

        return ret;
    }

    public final void startTunerWithPermission() {
        // Before Android 6.0 the permission is granted at install time, so the recorder starts
        // directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FragmentActivity activity = getActivity();
            PermissionType permissionType = PermissionType.RECORD_AUDIO;
            RecordAudioPermissionCallback callback = new RecordAudioPermissionCallback(this);
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                tunerEngine.start();
                // Refreshes the display so the indicator replaces the permission prompt.
                updateTuningDisplay();
            } else {
                // the callback runs once the user answered the permission request
                PermissionRequester.callbacks.put(permissionType, callback);
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
        } else {
            tunerEngine.start();
        }
    }

    public final void updateTuningDisplay() {
        TunerState state = TunerPrefs.getState(getContext());

        String tuningName = state.tuning.getName(getContext());
        tuningNameView.setText(tuningName);

        TunerInstrumentView instrument = instrumentView;

        // reload the instrument picture when the instrument changed; the bitmap is shared
        synchronized (instrument) {
            int instrumentType = TunerPrefs.getState(instrument.getContext()).instrument;
            // Nothing is reloaded unless the stored instrument differs from the one this view last
            // drew.
            if (instrumentType != instrument.instrumentType) {
                instrument.instrumentType = instrumentType;
                // Only instrument ordinal 1 has a drawable; every other ordinal gets -1.
                int drawableId = TextUtils2.ordinal(instrumentType) != 1 ? -1 : R.drawable.tuner_ukulele;
                // If the shared bitmap already holds this instrument, it is reused rather than
                // decoded again.
                if (InstrumentImage.bitmapType != instrument.instrumentType) {
                    Bitmap oldBitmap = InstrumentImage.bitmap;
                    if (oldBitmap != null) {
                        // The old bitmap is recycled before it is replaced, to free its pixel
                        // memory.
                        oldBitmap.recycle();
                    }
                    InstrumentImage.bitmap = BitmapFactory.decodeResource(instrument.getContext().getResources(), drawableId);
                    InstrumentImage.bitmapType = instrument.instrumentType;
                }
                // The ratio is width over height: a 600 by 1200 image gives 0.5.
                instrument.aspectRatio = (float) InstrumentImage.bitmap.getWidth() / InstrumentImage.bitmap.getHeight();
                // Before the first layout the size is 0, so the layout update is left until the
                // view has a size.
                if (instrument.getWidth() > 0 && instrument.getHeight() > 0) {
                    instrument.updateLayout();
                }
            }
        }

        // Reference Frequency
        float freq = state.referenceFrequency;

        refNoteFreqView.setVisibility(View.VISIBLE);
        // The float is printed with its decimal, e.g. 440.0 becomes "440.0Hz".
        refNoteFreqView.setText(freq+"Hz");

        ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.RECORD_AUDIO);
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO);

        boolean hasRecordPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        // Without the permission the indicator is hidden and the prompt with its allow button is
        // shown; with it, the reverse.
        if(!hasRecordPermission) {
            indicatorView.setVisibility(View.GONE);
            permissionLayout.setVisibility(View.VISIBLE);
        }
        else {
            indicatorView.setVisibility(View.VISIBLE);
            permissionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * After a permanent denial the system no longer asks, so this dialog offers the app's page
     * in the system settings.
     */
    public final void showNoPermissionTips(FragmentActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.tuner_permission_tips_title);
        builder.setMessage(R.string.tuner_permission_tips_message);
        builder.setPositiveButton(R.string.tuner_permission_tips_open_settings, new OpenAppSettingsListener(activity, this));
        builder.setNegativeButton(android.R.string.cancel, new NoOpClickListener());
        builder.show();
    }
}
