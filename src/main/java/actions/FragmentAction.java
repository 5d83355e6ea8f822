/*
 * Connects the RefreshListener callback to a TunerFragment, so that each refresh makes the owning
 * fragment redraw its tuning display.
 */
package actions;

import common.RefreshListener;

import tuner.ui.TunerFragment;

/**
 * Refreshes the tuner's display once the reference pitch dialog saved a value.
 */
public final class FragmentAction implements RefreshListener {
    public final TunerFragment owner;

    public FragmentAction(TunerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void refresh() {
        owner.updateTuningDisplay();
    }
}
