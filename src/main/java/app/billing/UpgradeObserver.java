/*
 * Observer for the upgrade screen whose behavior is chosen by mode. Mode 0 treats the value as a
 * SKU-details map and switches the screen to its premium caption with both offer views hidden. Any
 * other mode treats the value as a purchase list and closes the activity once either premium flag
 * in the default preferences is true.
 */
package app.billing;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.Observer;

import com.calrilia.guitartools.inappbilling.UpgradeActivity;
import com.calrilia.ukuleletoolspro.R;

import java.util.List;
import java.util.Map;

public final class UpgradeObserver implements Observer {

    public final int mode;
    public final UpgradeActivity activity;

    public UpgradeObserver(UpgradeActivity upgradeActivity, int mode) {
        this.mode = mode;
        this.activity = upgradeActivity;
    }

    @Override
    public final void onChanged(Object object) {

        switch (mode) {

            case 0: {
                final Map newSkuDetailsData = (Map)object;

                PreferenceManager.getDefaultSharedPreferences(activity);
                activity.captionView.setText(R.string.upgrade_screen_premium_caption);
                activity.offerView.setVisibility(View.GONE);
                activity.offerDetailsView.setVisibility(View.GONE);
                break;
            }
            default: {
                final List purchases = (List)object;

                // A null purchase list is ignored; a non-null list, even an empty one, triggers
                // the preference check, which reads the flag processPurchases stores.
                if (purchases != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    if (preferences.getBoolean("KEY_PREMIUM_UPGRADE_STATUS", false)
                            || preferences.getBoolean("KEY_PREMIUM_UPGRADE_STATUS_HUAWEI", false)) {
                        activity.finish();
                    }
                }

                break;
            }
        }
    }
}
