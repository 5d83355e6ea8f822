package chords.ui;

import android.view.View;

/**
 * Opens one of the two picker dialogs over the chords screen.
 */
public final class ChordPickerClickListener implements View.OnClickListener
{

    public final int mode;
    public final ChordsAdvancedFragment fragment;

    public ChordPickerClickListener(ChordsAdvancedFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        ChordsAdvancedFragment fragment = this.fragment;
        // Mode 0 opens the root-note picker. Any other value opens the quality picker.
        switch(this.mode) {
            case 0:
                int defaultValue = ChordsAdvancedFragment.defaultValue;

                ChordRootNoteSelectFragment chordRootNoteSelectFragment = new ChordRootNoteSelectFragment();
                // The host is set before show() so the dialog's click handlers can refresh it.
                chordRootNoteSelectFragment.advancedFragment = fragment;
                // Shown as the host's child, so a dialog re-created after rotation finds it again.
                chordRootNoteSelectFragment.show(fragment.getChildFragmentManager(), "ChordRootNoteSelectFragment");
                break;
            default:
                int defaultValue2 = ChordsAdvancedFragment.defaultValue;

                ChordCharSelectFragment chordCharSelectFragment = new ChordCharSelectFragment();
                chordCharSelectFragment.advancedFragment = fragment;
                chordCharSelectFragment.show(fragment.getChildFragmentManager(), "ChordCharSelectFragment");
        }
    }
}
