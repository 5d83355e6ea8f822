/*
 * Shows a title-less dialog of chord-quality buttons in four groups: major, minor, dominant and
 * diminished. Each group pairs a static quality array with a button array by index, and a null
 * slot hides its button so the grid keeps its shape. Every visible button gets its label and a
 * QualityButtonListener in onCreateView. On each resume the stored quality is read from TunerPrefs
 * and updateSelection styles the matching button as selected and every other as unselected. The
 * owning ChordsAdvancedFragment is taken from the parent fragment in onCreate.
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

import app.ukulele.ChordQuality;

import androidx.core.content.ContextCompat;

public class ChordCharSelectFragment extends DialogFragment {

    public ChordsAdvancedFragment advancedFragment;

    /**
     * Slot i feeds majorButtons[i], so this array needs at least as many entries as there are
     * buttons (nine); the null slots at 6 and 8 pair with the two dummy buttons.
     */
    public static final ChordQuality[] majorChords = {ChordQuality.MAJ, ChordQuality.MAJ7, ChordQuality.MAJ6, ChordQuality.AUG, ChordQuality.SUS4, ChordQuality.SUS2, null, ChordQuality.ADD9, null};
    /**
     * Six slots for six minor buttons; the nulls at 3 and 5 line up with minorCharDummy1 and
     * minorCharDummy2.
     */
    public static final ChordQuality[] minorChords = {ChordQuality.MIN, ChordQuality.MIN7, ChordQuality.MIN9, null, ChordQuality.MIN6, null};
    public static final ChordQuality[] domChords = {ChordQuality.DOM7, ChordQuality.DOM9, ChordQuality.DOM11};
    public static final ChordQuality[] dimChords = {ChordQuality.MIN7B5, ChordQuality.DIM, ChordQuality.DIM7};

    public Button[] majorButtons;
    public Button[] minorButtons;
    public Button[] domButtons;
    public Button[] dimButtons;

    public Typeface normalTypeface;
    public Typeface boldTypeface;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the parent rather than trusted from the opener's assignment, so the reference
        // is restored when the dialog is re-created; the cast requires that the dialog was shown
        // through a ChordsAdvancedFragment's child fragment manager.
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

        View rootView = inflater.inflate(R.layout.chord_character_select_fragment, container, false);

        // do some Text Style Magic to make only the selected Button text bold
        normalTypeface = Typeface.create(((Button)rootView.findViewById(R.id.majorChar1)).getTypeface(), Typeface.NORMAL);
        // Both styles are built from the first major button's typeface, so selected and unselected
        // labels differ only in weight.
        boldTypeface = Typeface.create(((Button)rootView.findViewById(R.id.majorChar1)).getTypeface(), Typeface.BOLD);

        // The order here must match majorChords exactly, because the setup loop below pairs them
        // by position only.
        majorButtons = new Button[9];
        majorButtons[0] = (Button)rootView.findViewById(R.id.majorChar1);
        majorButtons[1] = (Button)rootView.findViewById(R.id.majorChar2);
        majorButtons[2] = (Button)rootView.findViewById(R.id.majorChar3);
        majorButtons[3] = (Button)rootView.findViewById(R.id.majorChar4);
        majorButtons[4] = (Button)rootView.findViewById(R.id.majorChar5);
        majorButtons[5] = (Button)rootView.findViewById(R.id.majorChar6);
        majorButtons[6] = (Button)rootView.findViewById(R.id.majorCharDummy1);
        majorButtons[7] = (Button)rootView.findViewById(R.id.majorChar7);
        majorButtons[8] = (Button)rootView.findViewById(R.id.majorCharDummy2);

        minorButtons = new Button[6];
        minorButtons[0] = (Button)rootView.findViewById(R.id.minorChar1);
        minorButtons[1] = (Button)rootView.findViewById(R.id.minorChar2);
        minorButtons[2] = (Button)rootView.findViewById(R.id.minorChar3);
        minorButtons[3] = (Button)rootView.findViewById(R.id.minorCharDummy1);
        minorButtons[4] = (Button)rootView.findViewById(R.id.minorChar4);
        minorButtons[5] = (Button)rootView.findViewById(R.id.minorCharDummy2);

        domButtons = new Button[3];
        domButtons[0] = (Button)rootView.findViewById(R.id.domChar1);
        domButtons[1] = (Button)rootView.findViewById(R.id.domChar2);
        domButtons[2] = (Button)rootView.findViewById(R.id.domChar3);

        dimButtons = new Button[3];
        dimButtons[0] = (Button)rootView.findViewById(R.id.dimChar1);
        dimButtons[1] = (Button)rootView.findViewById(R.id.dimChar2);
        dimButtons[2] = (Button)rootView.findViewById(R.id.dimChar3);

        // Each loop runs over the button array and indexes the quality array with the same i.
        for(int i = 0; i < majorButtons.length; i++) {
            setupButton(majorButtons[i], majorChords[i]);
        }

        for(int i = 0; i < minorButtons.length; i++) {
            setupButton(minorButtons[i], minorChords[i]);
        }

        for(int i = 0; i < domButtons.length; i++) {
            setupButton(domButtons[i], domChords[i]);
        }

        for(int i = 0; i < dimButtons.length; i++) {
            setupButton(dimButtons[i], dimChords[i]);
        }

        return rootView;
    }

    /**
     * INVISIBLE rather than GONE keeps the empty slot's space, so the remaining buttons stay in
     * their grid columns; null buttons get neither a label nor a listener.
     */
    public final void setupButton(Button btn, ChordQuality quality) {
        if(quality == null) {
            btn.setVisibility(View.INVISIBLE);
        } else {
            btn.setText(quality.name);
            btn.setOnClickListener(new QualityButtonListener(this, quality));
        }
    }

    /**
     * Colour, weight and background switch together, so a button is always fully in one of the two
     * looks.
     */
    public final void setButtonSelected(Button btn, boolean selected) {
        btn.setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.chord_advanced_button_color) : ContextCompat.getColor(getContext(), R.color.chord_advanced_button_inactive_type));
        btn.setTypeface(selected ? boldTypeface : normalTypeface);
        btn.setBackgroundResource(selected ? R.drawable.button_selected : R.drawable.button_not_selected);
    }

    /**
     * Each argument is a position within its own group, and -1 matches no button, leaving that
     * whole group unselected; for example updateSelection(2, -1, -1, -1) selects MAJ6 and
     * unselects every other button.
     */
    public final void updateSelection(int major, int minor, int dom, int dim) {
        for(int i = 0; i < majorButtons.length; i++) {
            setButtonSelected(majorButtons[i], i == major);
        }
        for(int i = 0; i < minorButtons.length; i++) {
            setButtonSelected(minorButtons[i], i == minor);
        }
        for(int i = 0; i < domButtons.length; i++) {
            setButtonSelected(domButtons[i], i == dom);
        }
        for(int i = 0; i < dimButtons.length; i++) {
            setButtonSelected(dimButtons[i], i == dim);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Every group is scanned and each match calls updateSelection, which resets all four
        // groups, so the last match wins; with DIM7 only the call updateSelection(-1, -1, -1, 2)
        // happens.
        ChordQuality curChord = TunerPrefs.getChordQuality(getContext());

        // If the stored quality is in no array, no call is made and the buttons keep the look the
        // layout gave them.
        for(int i = 0; i < majorChords.length; i++) {
            if(majorChords[i] == curChord) {
                updateSelection(i, -1, -1, -1);
            }
        }

        for(int i = 0; i < minorChords.length; i++) {
            if(minorChords[i] == curChord) {
                updateSelection(-1, i, -1, -1);
            }
        }

        for(int i = 0; i < domChords.length; i++) {
            if(domChords[i] == curChord) {
                updateSelection(-1, -1, i, -1);
            }
        }

        for(int i = 0; i < dimChords.length; i++) {
            if(dimChords[i] == curChord) {
                updateSelection(-1, -1, -1, i);
            }
        }
    }
}
