/*
 * Hosts a three-tab mode picker over a ViewPager and keeps the two in step. onCreateView builds
 * the tabs, gives the pager an adapter sized to the tab count and links pager and tabs both ways.
 * onResume moves the pager to the mode stored under KEY_SELECTED_MODE, which
 * ModeTabSelectedListener writes on each tab choice. onResume reads pager, so it relies on
 * onCreateView having run first.
 */
package ui.modeselect;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calrilia.ukuleletoolspro.R;

import util.TextUtils2;

public class ModeSelectFragment extends Fragment {

    public ViewPager pager;
    /**
     * Starts at 1, the value the listener assigns for tab position 0; positions 0, 1 and 2 map to
     * 1, 2 and 3.
     */
    public int selectedMode = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mode_select_fragment, container, false);
        TabLayout tabLayout = rootView.findViewById(R.id.modeSelectTabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.mode_tab_tuner));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.mode_tab_chords));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.mode_tab_adv_chords));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        pager = rootView.findViewById(R.id.modeSelectPager);
        // The page count is taken from the tab count, three here, so every tab has a page.
        final ModePagerAdapter adapter = new ModePagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        // Swiping the pager selects the matching tab, and selecting a tab moves the pager and runs
        // the mode-change logic.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new ModeTabSelectedListener(this, pager));
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restore the last selected mode
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With nothing stored, index 0 is read; the stored number indexes the values(3) array and
        // ordinal turns the entry back into a pager index.
        int modeInt = TextUtils2.values(3)[prefs.getInt("KEY_SELECTED_MODE", 0)];
        int modeIndex = TextUtils2.ordinal(modeInt);
        // When this differs from the current page, the page-change listener selects the matching
        // tab, which in turn runs ModeTabSelectedListener.
        pager.setCurrentItem(modeIndex);
    }
}
