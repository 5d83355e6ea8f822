package com.google.android.material.internal;

import tuner.ui.TunerFragment;

/**
 * Tuner redraw posted by TunerRecorder onto the UI thread (kind 1): the indicator always, the
 * instrument view only when its marked string changed.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final TunerFragment fragment;
    public final boolean instrumentChanged;

    public b_2(int kind, TunerFragment fragment, boolean instrumentChanged) {
        this.kind = kind;
        this.fragment = fragment;
        this.instrumentChanged = instrumentChanged;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            fragment.indicatorView.invalidate();
            if (instrumentChanged) {
                fragment.instrumentView.invalidate();
            }
        }
    }
}
