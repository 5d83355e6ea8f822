/*
 * A RecyclerView accessibility delegate that keeps the superclass's default item delegate but
 * hands out a kind-0 AccessibilityDelegateWrapper instead, which passes calls through to that
 * default.
 */
package ui.view;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

public final class RecyclerAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    public final AccessibilityDelegateWrapper delegate;
    public final AccessibilityDelegateCompat superDelegate;
    public final RecyclerView recyclerView;

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        // super is needed here, because the override would return delegate, which is still null at
        // this point.
        this.superDelegate = super.getItemDelegate();
        this.delegate = new AccessibilityDelegateWrapper(this, 0);
        this.recyclerView = recyclerView;
    }

    @Override
    public final AccessibilityDelegateCompat getItemDelegate() {
        return this.delegate;
    }
}
