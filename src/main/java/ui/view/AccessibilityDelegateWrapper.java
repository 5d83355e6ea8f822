/*
 * Serves as an accessibility delegate in one of two roles chosen by kind. For kind 0 it passes
 * item node info and actions through to the item delegate stored in a
 * RecyclerAccessibilityDelegate. For other kinds it describes target as a ViewPager, reporting
 * scrollability and the current page and carrying out forward and backward scrolls. target must
 * have the type its kind expects, because each path casts it without checking.
 */
package ui.view;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ui.modeselect.ModePagerAdapter;

/**
 * Kind 0 serves the items of a {@link RecyclerAccessibilityDelegate}; any other kind treats the target as a {@link ViewPager}.
 */
public final class AccessibilityDelegateWrapper extends AccessibilityDelegateCompat {

	public final int kind;
	public final Object target;

	public AccessibilityDelegateWrapper(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		// Only kind 1 adds pager details to events; kind 0 and any other kind keep the base
		// behaviour.
		switch (kind) {
			default:
				super.onInitializeAccessibilityEvent(host, event);
				break;
			case 1:
				super.onInitializeAccessibilityEvent(host, event);
				event.setClassName(ViewPager.class.getName());
				ViewPager vp = (ViewPager) target;
				PagerAdapter adapter = vp.getAdapter();
				// The pager counts as scrollable only with more than one page, and its adapter
				// must be a ModePagerAdapter or the cast throws.
				boolean scrollable = adapter != null && ((ModePagerAdapter) adapter).count > 1;
				event.setScrollable(scrollable);

				if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
					PagerAdapter adapter2 = vp.getAdapter();
					if (adapter2 != null) {
						// For a scroll event both indexes are the current page, so page 2 of 5
						// reports item count 5, from 2 and to 2.
						event.setItemCount(((ModePagerAdapter) adapter2).count);
						event.setFromIndex(vp.getCurrentItem());
						event.setToIndex(vp.getCurrentItem());
					}
				}
				break;
		}
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
		switch (kind) {
			case 0:
				RecyclerAccessibilityDelegate part = (RecyclerAccessibilityDelegate)this.target;
				// Node info is first filled by the RecyclerView's own item delegate, and then the
				// item's adapter position is read.
				part.superDelegate.onInitializeAccessibilityNodeInfo(host, info);
				int position = part.recyclerView.getChildAdapterPosition(host);
				RecyclerView.Adapter adapter = part.recyclerView.getAdapter();
				if (adapter instanceof SelectableAdapter) {
					((SelectableAdapter) adapter).toggle(position);
				}
				break;
			default:
				super.onInitializeAccessibilityNodeInfo(host, info);
				info.setClassName(ViewPager.class.getName());
				ViewPager vp = (ViewPager)target;
				PagerAdapter adapter2 = vp.getAdapter();
				info.setScrollable(adapter2 != null && ((ModePagerAdapter) adapter2).count > 1);
				// Forward and backward actions are offered only when the pager can move that way,
				// matching what performAccessibilityAction can carry out.
				if (vp.canScrollHorizontally(1)) {
					info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
				}
				if (vp.canScrollHorizontally(-1)) {
					info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
				}
				break;
		}
	}

	@Override
	public final boolean performAccessibilityAction(View host, int action, Bundle args) {
		switch (kind) {
			case 0:
				return ((RecyclerAccessibilityDelegate)this.target).superDelegate.performAccessibilityAction(host, action, args);
			default:
				// The base class handles the action first; only if it declines does one of the two
				// scroll actions move one page. The method returns false when the pager cannot
				// move or the action is anything else.
				if (super.performAccessibilityAction(host, action, args)) {
					return true;
				}

				switch (action) {
					case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
						ViewPager vp = (ViewPager)target;
						if (vp.canScrollHorizontally(1)) {
							vp.setCurrentItem(vp.getCurrentItem() + 1);
							return true;
						}
						break;
					case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
						ViewPager vp2 = (ViewPager)target;
						if (vp2.canScrollHorizontally(-1)) {
							vp2.setCurrentItem(vp2.getCurrentItem() - 1);
							return true;
						}
						break;
				}
				return false;
		}
	}
}
