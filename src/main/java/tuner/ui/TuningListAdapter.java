/*
 * Turns a list of maps into the tuning list with two row kinds. Normal rows show a title and an
 * HTML subtitle taken from each map. Header rows read "last used" at position 0 and "other" at
 * separatorPosition. Headers take up positions in the same items list, so callers must keep
 * placeholder entries there. A negative separatorPosition turns all headers off, and position 0 is
 * then a normal row.
 */
package tuner.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calrilia.ukuleletoolspro.R;

import java.util.List;
import java.util.Map;

public final class TuningListAdapter extends SimpleAdapter {
    
    public final Context context;
    public final List items;
    public final int separatorPosition;

    public TuningListAdapter(Context context, List items, int separatorPosition) {
        // The from and to mappings are null because getView below binds each row itself instead of
        // using SimpleAdapter's binding.
        super(context, items, android.R.layout.simple_list_item_2, null, null);
        this.context = context;
        this.items = items;
        this.separatorPosition = separatorPosition;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types make the list recycle header rows only as headers and item rows only as
        // items.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // For example, with a separator at 4, positions 0 and 4 are headers and every other
        // position is a tuning row.
        if (separatorPosition < 0) {
            return 0;
        } else if (position == 0 || position == separatorPosition) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public final boolean isEnabled(int position) {
        // Headers cannot be clicked or selected.
        return getItemViewType(position) == 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = getItemViewType(position);
        Context context = this.context;
        // The list passes back only a view of the same type, so a recycled view already has the
        // right layout.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(type == 0 ? R.layout.tuning_list_item : R.layout.tuning_list_separator, null);
        } else {
            view = convertView;
        }

        if(type == 1) {
            TextView title = view.findViewById(R.id.separatorTitle);
            if(position == 0)
                title.setText(context.getResources().getString(R.string.tuner_tunings_fragment_last_used));
            else
                title.setText(context.getResources().getString(R.string.tuner_tunings_fragment_other));
        } else {
            TextView title = view.findViewById(R.id.title);
            TextView subtitle = view.findViewById(R.id.subtitle);

            // Each normal row's map must hold DATA_KEY_TITLE and DATA_KEY_SUBTITLE.
            Map item = (Map) items.get(position);
            title.setText(item.get("DATA_KEY_TITLE").toString());
            // The subtitle is parsed as HTML, so markup in it is shown as formatting.
            subtitle.setText(Html.fromHtml(item.get("DATA_KEY_SUBTITLE").toString()), TextView.BufferType.SPANNABLE);
        }

        return view;
    }}
