package app.ui;

/**
 * Each constant names the Android permission string it stands for.
 */
public enum PermissionType {
    /**
     * Permission to read from and write to storage.
     */
    STORAGE("android.permission.WRITE_EXTERNAL_STORAGE"),
    /**
     * Permission to use the device's microphone.
     */
    RECORD_AUDIO("android.permission.RECORD_AUDIO");

    PermissionType(String permission) {
    }
}
