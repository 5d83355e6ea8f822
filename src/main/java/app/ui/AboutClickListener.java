/*
 * Click handler for the About screen that picks its action from the index given at construction.
 * Index 0 and index 1 call two static AboutActivity helpers. Any other index tries to open a page
 * through an app-specific URI and, when no activity takes that intent, opens a web address for the
 * same page instead. Each branch first fetches the Analytics singleton with the activity, which
 * creates the singleton if it does not exist yet.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calrilia.guitartools.AboutActivity;

import java.util.HashMap;

public final class AboutClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final int index;

    public AboutClickListener(AboutActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int defaultValue;
        AboutActivity activity;
        // Any index other than 0 or 1, negative ones included, falls through to the page-opening
        // branch.
        switch(index) {
            case 0:
                defaultValue = AboutActivity.defaultValue;
                activity = this.activity;
                Analytics.getInstance(activity);
                AboutActivity.openEarTrainingInPlayStore(activity);
                return;
            case 1:
                defaultValue = AboutActivity.defaultValue;
                activity = this.activity;
                Analytics.getInstance(activity);
                AboutActivity.openMusicTheoryInPlayStore(activity);
                return;
            default:
                defaultValue = AboutActivity.defaultValue;
                activity = this.activity;
                Analytics.getInstance(activity);
                String sourceString = "Action";
                HashMap keyValues = new HashMap();
                try {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // this scheme, and that exception sends control to the catch block.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001"));
                    activity.startActivity(intent);
                    // keyValues records which route opened the page, "App" here and "Web" in the
                    // fallback.
                    keyValues.put(sourceString, "App");
                } catch (ActivityNotFoundException ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage-100000000000001"));
                    activity.startActivity(intent);
                    keyValues.put(sourceString, "Web");
                }
                Analytics.getInstance(activity);
                return;
        }
    }
}
