/*
 * RestrictionsInterface wrapper for a remote binder; asBinder returns the binder field, which
 * BinderStub sets after construction.
 */
package app.restrictions;

import android.os.IBinder;

public final class BinderProxy implements RestrictionsInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
