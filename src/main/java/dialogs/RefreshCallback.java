/*
 * Adapts RefreshListener to SettingsFragment. When a dialog reports a saved value, refresh makes
 * the fragment recompute its preference summaries.
 */
package dialogs;

import common.RefreshListener;

import settings.SettingsFragment;

/**
 * Re-reads the settings summaries after a dialog saved a value, such as the pitch reference.
 */
public final class RefreshCallback implements RefreshListener {
    public final SettingsFragment fragment;

    public RefreshCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void refresh() {
        fragment.updateSummaries();
    }
}
