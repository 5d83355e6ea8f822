/*
 * Keeps one static map shared by all callers, from permission type to its waiting record-audio
 * callback. A HashMap holds at most one callback per type.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

import tuner.ui.RecordAudioPermissionCallback;

/**
 * Who waits for the answer to each permission request; MainActivity hands the result on.
 */
public abstract class PermissionRequester {
    public static final Map<PermissionType, RecordAudioPermissionCallback> callbacks = new HashMap<>();
}
