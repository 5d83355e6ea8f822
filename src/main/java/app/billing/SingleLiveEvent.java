package app.billing;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import z.j_2;

public final class SingleLiveEvent extends MutableLiveData {

    /**
     * Starts false, so nothing is pending before the first setValue() call.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer observer) {

        if (hasActiveObservers()) {

            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Observers are never added directly; each is wrapped in j_2 together with this event.
        super.observe(owner, new j_2(this, observer));
    }

    @Override
    public final void setValue(Object object) {

        pending.set(true);                         // use if event should be sent only once

        super.setValue(object);
    }
}
