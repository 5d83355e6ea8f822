/*
 * Activity for the settings screen. It inflates its layout and installs the toolbar as action bar
 * with white title and subtitle. On a fresh start it places a new SettingsFragment in the settings
 * container.
 */
package com.calrilia.guitartools.settings;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calrilia.ukuleletoolspro.R;

import settings.SettingsFragment;

/**
 * Hosts the settings fragment under a toolbar with white titles.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Assigned in a static block, so reading it initializes this class.
     */
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // The layout must provide my_toolbar. If that view is missing, the next line throws.
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        // Installed after the text colours are set, so the action bar is this toolbar with white
        // titles.
        setSupportActionBar(toolbar);

        // After recreation the saved state brings the fragment back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_fragment, new SettingsFragment())
                    .commit();
        }
    }
}
