/*
 * A refresh hook for the tuning list that posts a UiTask to the UI thread, code 15 for action 0
 * and 16 for any other action. This lets dialog listeners request a list update from any thread.
 */
package tuner.ui;

import common.RefreshListener;

import tasks.UiTask;

public final class TuningRefreshCallback implements RefreshListener {
    public final int action;
    public final TuningListFragment fragment;

    public TuningRefreshCallback(TuningListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void refresh() {
        switch (action) {
            case 0:
                fragment.getActivity().runOnUiThread(new UiTask(this, 15));
                return;
            default:
                fragment.getActivity().runOnUiThread(new UiTask(this, 16));
        }
    }
}
