package com.calrilia.guitartools.modes.tuner;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.u0_2;

import com.calrilia.ukuleletoolspro.R;

import tunings.TuningListFragment;

/**
 * Hosts the tuning list fragment under a toolbar with white titles.
 */
public class TuningListActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuning_list_activity);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        k(toolbar);

        // Only on first creation. After recreation the saved state brings the fragment back, and
        // adding it again would duplicate it.
        if (savedInstanceState == null) {
            TuningListFragment fragment = new TuningListFragment();
            u0_2 fragmentManager = t.a();
            a_2 transaction = new a_2(fragmentManager);
            transaction.e(fragment, R.id.tuning_main_fragment);
            transaction.g(false);
        }
    }
}
