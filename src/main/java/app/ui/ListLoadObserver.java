/*
 * LiveData observer on MainActivity that hides the ad container as soon as a list value arrives.
 */
package app.ui;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.Observer;

import com.calrilia.guitartools.MainActivity;

import java.util.List;

public final class ListLoadObserver implements Observer {
    public final MainActivity activity;

    public ListLoadObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Values must be Lists or null, or this cast throws ClassCastException.
        List list = (List) value;
        int defaultValue = MainActivity.defaultValue;
        MainActivity activity = this.activity;

        // A null value leaves visibility unchanged, while any list, even an empty one, hides the
        // container.
        if (list != null) {
            PreferenceManager.getDefaultSharedPreferences(activity);
            activity.adViewContainer.setVisibility(View.GONE);
        }
    }
}
