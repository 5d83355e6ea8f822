/*
 * Handles a click on one radio button of the theme dialog. Button positions 0, 1 and 2 stand for
 * theme values 1, 2 and 3. If the current theme value already equals the button's value, the
 * dialog is dismissed; otherwise SettingsFragment.applyTheme saves the new value and starts the
 * app's launch activity.
 */
package settings;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

final class ThemeOptionClickListener implements View.OnClickListener
{
    /**
     * Current theme value, read when the dialog was built; the caller passes it first, ahead of
     * the activity.
     */
    private final int themeIndex;
    /**
     * Button position: 0 and 1 are matched exactly, and any other value acts as position 2, theme
     * value 3.
     */
    private final int option;
    private final Activity activity;
    private final AppCompatDialog dialog;

    public ThemeOptionClickListener(int themeIndex, FragmentActivity activity, AlertDialog dialog, int option)
    {
        this.option = option;
        this.themeIndex = themeIndex;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        switch (option)
        {
            case 0:
                if (themeIndex == 1)
                {
                    // ensures SettingsFragment is initialized
                    int defaultIndex = SettingsFragment.DEFAULT_INDEX;
                    dialog.dismiss();
                }
                else
                {
                    SettingsFragment.applyTheme(activity, 1);
                }
                break;
            case 1:
                if (themeIndex == 2)
                {
                    int defaultIndex = SettingsFragment.DEFAULT_INDEX;
                    dialog.dismiss();
                }
                else
                {
                    SettingsFragment.applyTheme(activity, 2);
                }
                break;
            default:
                if (themeIndex == 3)
                {
                    int defaultIndex = SettingsFragment.DEFAULT_INDEX;
                    dialog.dismiss();
                }
                else
                {
                    SettingsFragment.applyTheme(activity, 3);
                }
        }
    }
}
