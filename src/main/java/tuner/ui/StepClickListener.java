/*
 * Moves one string's note up a semitone (action 0) or down a semitone (any other action) in place
 * in the given array, then shows the new note in its label.
 */
package tuner.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import common.NoteLabel;

import music.theory.Pitch;

public final class StepClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The array is written in place, so any other holder of it sees the change.
     */
    public final Pitch[] tunings;
    public final int stringIndex;
    public final Context context;
    public final TextView valueView;

    public StepClickListener(Pitch[] tunings, int stringIndex, FragmentActivity context, TextView view, int action) {
        this.action = action;
        this.tunings = tunings;
        this.stringIndex = stringIndex;
        this.context = context;
        valueView = view;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // There is no upper limit here; MIDI 60 becomes 61.
                tunings[stringIndex] = Pitch.fromMidi(tunings[stringIndex].midi()+1);
                NoteLabel.setNoteText(context, valueView, tunings[stringIndex]);
                return;
            }
            default: {
                // Lowering stops at MIDI 0. A click at 0 changes nothing and leaves the label as
                // it is.
                if (tunings[stringIndex].midi() > 0) {
                    tunings[stringIndex] = Pitch.fromMidi(tunings[stringIndex].midi() - 1);
                    NoteLabel.setNoteText(context, valueView, tunings[stringIndex]);
                }
            }
        }
    }
}
