/*
 * Handles clicks on the tuner screen by a fixed action code. Code 0 swaps the tuning list into the
 * main container, code 1 opens the reference frequency dialog, and any other code starts the tuner
 * through the microphone permission check.
 */
package tuner.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.calrilia.ukuleletoolspro.R;

import actions.FragmentAction;

import settings.SettingsFragment;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final TunerFragment owner;

    public ActionClickListener(TunerFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0: {
                // show the tuning list in place of the tuner
                TuningListFragment tuningListFragment = new TuningListFragment();
                FragmentManager fragmentManager = owner.requireActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.main_fragment, tuningListFragment);
                // With the back-stack entry, Back undoes the replace and brings the tuner back.
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            }
            case 1: {
                SettingsFragment.showReferenceFreqDialog(owner.getActivity(), new FragmentAction(owner));
                return;
            }
            default: {
                // TunerFragment uses code 2 for the permission button.
                owner.startTunerWithPermission();
            }
        }
    }
}
