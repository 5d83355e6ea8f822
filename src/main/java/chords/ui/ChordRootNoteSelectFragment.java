/*
 * Shows a title-less dialog of twelve buttons, one per pitch class, for picking the chord root.
 * Button i is labelled with the localized name of PitchClass(i), and its click goes to a
 * ChordClickListener in mode 0 with index i. That listener stores the note and refreshes the
 * owning ChordsAdvancedFragment. On every resume the stored root note is read back and only its
 * button is drawn as selected, using the same colours, weights and backgrounds as the
 * chord-quality dialog.
 */
package chords.ui;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.calrilia.ukuleletoolspro.R;

import settings.TunerPrefs;

import music.theory.PitchClass;

import util.NoteNames;

import androidx.core.content.ContextCompat;

public class ChordRootNoteSelectFragment extends DialogFragment {

    public static final int defaultValue = 0;
    public Button[] rootNoteButtons;

    public Typeface normalTypeface;
    public Typeface boldTypeface;

    public ChordsAdvancedFragment advancedFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the parent so the link survives re-creation; the cast holds only when this
        // dialog is shown through a ChordsAdvancedFragment's child fragment manager.
        advancedFragment = (ChordsAdvancedFragment) getParentFragment();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // hide the title bar
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.chord_root_note_select_fragment, container, false);

        // do some Text Style Magic to make only the selected Button text bold
        normalTypeface = Typeface.create(((Button)rootView.findViewById(R.id.rootNoteBtn11)).getTypeface(), Typeface.NORMAL);
        // Both styles come from one button's typeface, so selection changes only the weight.
        boldTypeface = Typeface.create(((Button)rootView.findViewById(R.id.rootNoteBtn11)).getTypeface(), Typeface.BOLD);

        // The array position, not the layout, decides the note: whatever view sits at position i
        // is labelled and stored as pitch class i.
        rootNoteButtons = new Button[12];
        rootNoteButtons[0] = (Button)rootView.findViewById(R.id.rootNoteBtn11);
        rootNoteButtons[1] = (Button)rootView.findViewById(R.id.rootNoteBtn12);
        rootNoteButtons[2] = (Button)rootView.findViewById(R.id.rootNoteBtn13);
        rootNoteButtons[3] = (Button)rootView.findViewById(R.id.rootNoteBtn21);
        rootNoteButtons[4] = (Button)rootView.findViewById(R.id.rootNoteBtn22);
        rootNoteButtons[5] = (Button)rootView.findViewById(R.id.rootNoteBtn23);
        rootNoteButtons[6] = (Button)rootView.findViewById(R.id.rootNoteBtn31);
        rootNoteButtons[7] = (Button)rootView.findViewById(R.id.rootNoteBtn32);
        rootNoteButtons[8] = (Button)rootView.findViewById(R.id.rootNoteBtn33);
        rootNoteButtons[9] = (Button)rootView.findViewById(R.id.rootNoteBtn41);
        rootNoteButtons[10] = (Button)rootView.findViewById(R.id.rootNoteBtn42);
        rootNoteButtons[11] = (Button)rootView.findViewById(R.id.rootNoteBtn43);

        for(int i = 0; i < rootNoteButtons.length; i++) {
            // Labels come from NoteNames, so they follow whatever naming that helper picks for the
            // context.
            rootNoteButtons[i].setText(NoteNames.getNoteName(getContext(), new PitchClass(i)));
            // Mode 0 tells the shared listener to save index i as the root note and then dismiss
            // this dialog.
            rootNoteButtons[i].setOnClickListener(new ChordClickListener(this, i, 0));
        }

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        PitchClass currentNote = TunerPrefs.getRootNote(getContext());
        for(int i = 0; i < rootNoteButtons.length; i++) {
            Button btn = rootNoteButtons[i];
            // For example, a stored pitch class 7 selects rootNoteButtons[7] and unselects the
            // other eleven.
            final boolean selected = i == currentNote.pitchClass;
            // The selected and unselected colours are the same resources the chord-quality dialog
            // uses, so both pickers look alike.
            btn.setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.chord_advanced_button_color) : ContextCompat.getColor(getContext(), R.color.chord_advanced_button_inactive_type));
            btn.setTypeface(selected ? boldTypeface : normalTypeface);
            btn.setBackgroundResource(selected ? R.drawable.button_selected : R.drawable.button_not_selected);
        }
    }
}
