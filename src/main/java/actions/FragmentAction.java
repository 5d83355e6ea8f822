package actions;

import common.RefreshListener;

import tuner.ui.TunerFragment;

/**
 * Refreshes the tuner's display once the reference pitch dialog saved a value (kind 14).
 */
public final class FragmentAction implements RefreshListener {
    public final TunerFragment owner;
    public final int kind;

    public FragmentAction(TunerFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void refresh() {
        if (kind == 14) {
            owner.updateTuningDisplay();
        }
    }
}
