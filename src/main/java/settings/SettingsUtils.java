/*
 * Maps theme option numbers to an analytics label and to a string resource, and sends every
 * unknown option to the follow-the-system choice.
 */
package settings;

import com.calrilia.ukuleletoolspro.R;

/**
 * Texts of the settings screen. Theme options are 1 light, 2 dark, 3 follow the system.
 */
public abstract class SettingsUtils {

    /**
     * Name of the theme option for analytics.
     */
    public static String getThemeLabel(int option) {
        // Only 1 and 2 are matched; 3, 0 or any other value gives "system".
        switch (option) {
            case 1:
                return "light";
            case 2:
                return "dark";
            default:
                return "system";
        }
    }

    /**
     * Title of the theme option, as shown in the summary and the theme dialog.
     */
    public static int getThemeTitleRes(int option) {
        // Uses the same fallthrough as getThemeLabel, so the label and the title always name the
        // same option.
        switch (option) {
            case 1:
                return R.string.settings_theme_light;
            case 2:
                return R.string.settings_theme_dark;
            default:
                return R.string.settings_theme_system;
        }
    }

    public static String concat(String a, String b, String c) {
        // Plain string concatenation; a null argument appears as the text "null".
        return a + b + c;
    }
}
