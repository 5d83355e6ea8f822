package dialogs;

import common.RefreshListener;

import settings.SettingsFragment;

/**
 * Re-reads the settings summaries after a dialog saved a value; kind 28 is the pitch reference.
 */
public final class RefreshCallback implements RefreshListener {
    public final SettingsFragment fragment;
    public final int kind;

    public RefreshCallback(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void refresh() {
        fragment.updateSummaries();
    }
}
