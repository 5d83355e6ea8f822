/*
 * Opens this app's details page in the system settings when a dialog button is pressed, so the
 * user can grant permissions there.
 */
package tuner.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.ui.Analytics;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;
    public final TunerFragment fragment;

    public OpenAppSettingsListener(FragmentActivity activity, TunerFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Analytics.getInstance(activity);

        // The "package" URI with the app's own package name selects this app's page rather than
        // the general settings list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
        // The settings screen is started in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
