/*
 * Shows the tuning list screen: it sets the layout, installs a toolbar with white title and
 * subtitle as the action bar, and places a TuningListFragment in the tuning_main_fragment
 * container.
 */
package com.calrilia.guitartools.modes.tuner;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.calrilia.ukuleletoolspro.R;

import tuner.ui.TuningListFragment;

public class TuningListActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuning_list_activity);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing fragment.
        if (savedInstanceState == null) {
            TuningListFragment fragment = new TuningListFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.tuning_main_fragment, fragment);
            transaction.commit();
        }
    }
}
