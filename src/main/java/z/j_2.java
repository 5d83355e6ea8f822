/*
 * Forwards a changed value to the wrapped observer only if it can switch the event's shared
 * pending flag from true to false.
 */
package z;

import androidx.lifecycle.Observer;

import app.billing.SingleLiveEvent;

/**
 * Wraps an observer of a SingleLiveEvent: a value is passed on only while it is pending, and
 * passing it on clears the flag, so each value reaches one observer once.
 */
public final class j_2 implements Observer {

    public final SingleLiveEvent event;
    public final Observer observer;

    public j_2(SingleLiveEvent event, Observer observer) {
        this.event = event;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object value) {
        // compareAndSet makes the check and the clearing one atomic step, so two wrappers on the
        // same event cannot both forward one value.
        if (event.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }
}
