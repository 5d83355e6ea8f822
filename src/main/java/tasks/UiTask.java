/*
 * Runnable whose work depends on kind. Any kind other than 15 or 16 returns without doing
 * anything.
 */
package tasks;

import tuner.ui.TuningRefreshCallback;

/**
 * UI-thread task: kinds 15 (a custom tuning was added) and 16 (custom tunings were deleted)
 * rebuild the tuning list of the owning TuningRefreshCallback.
 */
public final class UiTask implements Runnable {
    public final Object owner;
    public final int kind;

    public UiTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // For kinds 15 and 16, owner must be a TuningRefreshCallback, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 15:
            case 16:
                ((TuningRefreshCallback) owner).fragment.refresh();
                return;
        }
    }
}
