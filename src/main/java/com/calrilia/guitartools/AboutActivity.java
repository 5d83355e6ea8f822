/*
 * Builds the about screen, with a white-text toolbar, a version label, a social link and two
 * promotion rows for other apps, and it hides those rows when Flavor.isPro is true. Taps on these
 * three views all go to AboutClickListener instances. The options menu adds a privacy-policy entry
 * that opens a web page. Two static helpers open store listings and fall back to a toast and an
 * Analytics error report when no app can handle the link. Each resume logs a screen view.
 */
package com.calrilia.guitartools;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.calrilia.ukuleletoolspro.R;

import config.Flavor;

import app.ui.AboutClickListener;
import app.ui.Analytics;

public class AboutActivity extends AppCompatActivity {

    /**
     * Assigned in a static block, so reading it initializes this class.
     */
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    static public void openMusicTheoryInPlayStore(FragmentActivity context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.musictheory")));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Failed to open Google Play Store", Toast.LENGTH_SHORT).show();
            // The caller's activity is passed as the Context for the Analytics singleton, so the
            // same instance that logs screen views records the failure.
            Analytics.getInstance(context).recordError(e);
        }
    }

    static public void openEarTrainingInPlayStore(FragmentActivity context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.eartraining")));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Failed to open Google Play Store", Toast.LENGTH_SHORT).show();
            Analytics.getInstance(context).recordError(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        TextView textVersion = (TextView) findViewById(R.id.about_activity_txt_version);
        // pInfo stays null when the lookup fails, and the null check below then hides the label
        // instead of showing "vnull".
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AboutActivity","version not found");
        }
        String version = pInfo != null ? pInfo.versionName : null;
        if (version == null) {
            //hide version
            textVersion.setVisibility(View.INVISIBLE);
        } else {
            // For example, versionName "2.1" shows as "v2.1 (Pro)"; the suffix is added whatever
            // Flavor reports.
            textVersion.setText("v" + version + " (Pro)");
        }
        // One listener class serves all three views, and the integers 0, 1 and 2 tell it which
        // view was tapped.
        findViewById(R.id.about_other_apps_view_myear).setOnClickListener( new AboutClickListener(this, 0));
        findViewById(R.id.about_other_apps_view_musictheory).setOnClickListener( new AboutClickListener(this, 1));
        findViewById(R.id.about_activity_facebook).setOnClickListener( new AboutClickListener(this, 2));

        // GONE rather than INVISIBLE takes the rows out of the layout, so pro builds show no blank
        // gap where they were.
        boolean showOtherApps = !Flavor.isPro(this);
        findViewById(R.id.about_other_apps_view_myear).setVisibility(showOtherApps ? View.VISIBLE : View.GONE);
        findViewById(R.id.about_other_apps_view_musictheory).setVisibility(showOtherApps ? View.VISIBLE : View.GONE);
        findViewById(R.id.about_other_apps_txt).setVisibility(showOtherApps ? View.VISIBLE : View.GONE);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.about_menu, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menuitem_privacyPolicy: {
                Analytics.getInstance(this);
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy_ukuleletuner.html"));
                startActivity(privacyIntent);
                return true;
            }
            default:
                // Any other item, such as the toolbar's home button, gets the superclass's default
                // handling.
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        // This runs on every resume, so returning from the privacy page logs the screen again.
        Analytics.getInstance(this).logScreenView("AboutActivity");
    }
}
