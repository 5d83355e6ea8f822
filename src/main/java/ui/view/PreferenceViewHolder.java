/*
 * Caches the child views of a preference row by resource ID so repeated lookups skip findViewById.
 * It also records the row's starting background and title text colours. The constructor fetches
 * the title, summary, icon and both icon-frame IDs ahead of time, and findCachedView fills the
 * cache for any other ID on first use.
 */
package ui.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilia.ukuleletoolspro.R;

/**
 * View holder that caches the views of its item layout by resource ID.
 *
 */
public final class PreferenceViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Capacity starts at 4 though the constructor stores five IDs. Entries can be null when the
	 * layout lacks that view.
	 */
	public final SparseArray mCachedViews = new SparseArray(4);

	public boolean enabled;
	public boolean checked;

	public final Drawable background;
	public ColorStateList titleColors;

	public PreferenceViewHolder(View itemView) {
		super(itemView);

		TextView titleView = itemView.findViewById(android.R.id.title);
		mCachedViews.put(android.R.id.title, titleView);
		mCachedViews.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
		mCachedViews.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
		mCachedViews.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
		mCachedViews.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));

		this.background = itemView.getBackground();
		if (titleView != null) {
			titleColors = titleView.getTextColors();
		}
	}

	/**
	 * Returns the view for the given resource ID. This caches for future calls.
	 */
	public final View findCachedView(int resId) {
		// A null from the cache, which the constructor stores for absent views, is treated as a
		// miss. The view is searched for again and cached only when it is found.
		View v = (View) mCachedViews.get(resId);
		if (v == null) {
			v = itemView.findViewById(resId);
			if (v != null) {
				mCachedViews.put(resId, v);
			}
		}
		return v;
	}
}
