/*
 * Builds a list of tunings from TunerPrefs, with a header row before the last-used group and
 * another before the rest. rowTunings is kept parallel to the adapter items, so a row position
 * maps back to a tuning index. Tapping a row stores that tuning as selected through
 * TunerPrefs.selectTuning and leaves the screen. The options menu opens dialogs that add or delete
 * custom tunings, and their listeners get a TuningRefreshCallback holding this fragment.
 */
package tuner.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ukulele.Tuning;

import com.calrilia.ukuleletoolspro.R;

import common.NoteLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import music.theory.NotationStyle;
import music.theory.Pitch;

import settings.TunerPrefs;

/**
 * The tunings in two sections, last used and other; a tap selects one and goes back. The menu adds
 * a custom tuning or deletes all custom tunings.
 */
public final class TuningListFragment extends Fragment implements AdapterView.OnItemClickListener {
    public ListView listView;
    /**
     * Tuning index of each row; -1 for the two header rows.
     */
    public final List<Integer> rowTunings = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are
        // never called.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items already in the menu from appearing next to this fragment's
        // own.
        menu.clear();
        inflater.inflate(R.menu.tuning_list_menu, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tuning_list_fragment, container, false);
        listView = view.findViewById(R.id.tuningList);
        listView.setOnItemClickListener(this);
        // The list is filled before the view is returned.
        refresh();
        return view;
    }

    /**
     * Rebuilds the list from the stored tunings: row 0 heads the last used ones, the row at the
     * separator position heads the others.
     */
    public final void refresh() {
        FragmentActivity activity = requireActivity();
        List<Integer> lastUsed = new ArrayList<>();
        List<Integer> others = new ArrayList<>();
        // Only the two lists are used; the returned tuning is ignored.
        TunerPrefs.getTuning(activity, 2, lastUsed, others);
        NotationStyle style = TunerPrefs.getNoteNames(activity);

        List<Map<String, String>> items = new ArrayList<>();
        // Cleared together with the new items list so that positions stay aligned.
        rowTunings.clear();
        items.add(new HashMap<String, String>());
        // -1 marks a header. With lastUsed [2, 0] and others [1, 3], rowTunings becomes -1, 2, 0,
        // -1, 1, 3 and separatorPosition is 3.
        rowTunings.add(-1);
        for (int index : lastUsed) {
            addRow(items, index, style);
        }
        // The size before the second header is added is that header's position.
        int separatorPosition = items.size();
        items.add(new HashMap<String, String>());
        rowTunings.add(-1);
        for (int index : others) {
            addRow(items, index, style);
        }
        // A new adapter replaces the whole list each time instead of updating single rows.
        listView.setAdapter(new TuningListAdapter(activity, items, separatorPosition));
    }

    public final void addRow(List<Map<String, String>> items, int index, NotationStyle style) {
        // Custom tunings are read again from preferences for each row.
        Tuning tuning = TunerPrefs.getTuningAt(requireActivity(), index);
        Map<String, String> item = new HashMap<>();
        item.put("DATA_KEY_TITLE", tuning.getName(requireActivity()));
        // The subtitle is the tuning formatted with the user's notation style.
        item.put("DATA_KEY_SUBTITLE", tuning.format(style, true));
        items.add(item);
        // Added in the same step as the item, so both lists keep the same length.
        rowTunings.add(index);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes rowTunings, which refresh built in the adapter's row order.
        TunerPrefs.selectTuning(rowTunings.get(position), requireActivity());
        // Pops the list shown in place of the tuner, or closes TuningListActivity.
        requireActivity().onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuitem_addCustomTuning) {
            showAddCustomTuningDialog();
        } else if (item.getItemId() == R.id.menuitem_deleteCustomTunings) {
            showDeleteCustomTuningsDialog();
        } else {
            // Returning false lets the activity or other fragments handle items this fragment does
            // not own.
            return false;
        }
        return true;
    }

    /**
     * Starts from the selected tuning; each string has a label and down/up buttons.
     */
    public final void showAddCustomTuningDialog() {
        FragmentActivity activity = requireActivity();
        // Cloned so the step buttons change a copy and not the array of the cached selected
        // tuning.
        Pitch[] pitches = TunerPrefs.getState(activity).tuning.notes.clone();
        View view = activity.getLayoutInflater().inflate(R.layout.custom_tuning_dialog, null);
        EditText nameEditText = view.findViewById(R.id.customTuningName);
        LinearLayout strings = view.findViewById(R.id.customTuningStrings);
        for (int i = 0; i < pitches.length; i++) {
            // Inflated against strings with attachToRoot false so the row gets that container's
            // layout parameters; it is added below.
            View row = activity.getLayoutInflater().inflate(R.layout.custom_tuning_string, strings, false);
            TextView noteView = row.findViewById(R.id.customTuningNote);
            NoteLabel.setNoteText(activity, noteView, pitches[i]);
            // Both step listeners and the OK listener receive the same pitches array; each step
            // listener also gets this row's index i and its note label.
            row.findViewById(R.id.customTuningUp).setOnClickListener(new StepClickListener(pitches, i, activity, noteView, 0));
            row.findViewById(R.id.customTuningDown).setOnClickListener(new StepClickListener(pitches, i, activity, noteView, 1));
            strings.addView(row);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.tuner_tunings_add_custom_dialog_title);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new AddCustomTuningListener(nameEditText, activity, pitches, new TuningRefreshCallback(this, 0)));
        builder.setNegativeButton(android.R.string.cancel, new NoOpClickListener());
        builder.show();
    }

    public final void showDeleteCustomTuningsDialog() {
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.tuner_tunings_delete_custom_dialog_title);
        builder.setMessage(R.string.tuner_tunings_delete_custom_dialog_message);
        builder.setPositiveButton(android.R.string.ok, new DeleteCustomTuningsListener(activity, new TuningRefreshCallback(this, 1)));
        builder.setNegativeButton(android.R.string.cancel, new NoOpClickListener());
        builder.show();
    }
}
