/*
 * Runnable that asks for a redraw of a TunerFragment's indicator and, when flagged, of its
 * instrument view.
 */
package tuner;

import tuner.ui.TunerFragment;

/**
 * Tuner redraw posted by TunerRecorder onto the UI thread: the indicator always, the instrument
 * view only when its marked string changed.
 */
public final class TunerRedrawTask implements Runnable {
    public final TunerFragment fragment;
    public final boolean instrumentChanged;

    public TunerRedrawTask(TunerFragment fragment, boolean instrumentChanged) {
        this.fragment = fragment;
        this.instrumentChanged = instrumentChanged;
    }

    @Override
    public final void run() {
        // invalidate only marks the view as needing a redraw, and the drawing happens on a later
        // frame, so several tasks posted before one frame lead to one draw.
        fragment.indicatorView.invalidate();
        if (instrumentChanged) {
            fragment.instrumentView.invalidate();
        }
    }
}
