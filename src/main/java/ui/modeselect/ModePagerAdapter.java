/*
 * Supplies the mode pages to a pager: position 0 is the tuner, 1 the chords chart and every later
 * position the advanced chords.
 */
package ui.modeselect;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import chords.ui.ChordsChartFragment;
import chords.ui.ChordsAdvancedFragment;
import tuner.ui.TunerFragment;

/**
 * One page per mode tab: tuner, chords chart and advanced chords.
 */
public final class ModePagerAdapter extends FragmentPagerAdapter {
    public final int count;

    public ModePagerAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        // count comes from the caller; with a count of 2 the advanced page is never requested.
        this.count = count;
    }

    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for the
                // position, so each call returns a new instance.
                return new TunerFragment();
            case 1:
                return new ChordsChartFragment();
            default:
                return new ChordsAdvancedFragment();
        }
    }

    @Override
    public final int getCount() {
        return count;
    }
}
