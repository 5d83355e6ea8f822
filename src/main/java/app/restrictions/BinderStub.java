/*
 * Binder-side stub that decodes incoming transactions for the restrictions backport service. Call
 * codes first have their interface token checked, the interface query answers with the descriptor,
 * and codes other than the first call go to the default Binder handling. The first call reads a
 * callback binder, wraps it as the in-process interface or as a BinderProxy, and then triggers the
 * service's handleCallback.
 */
package app.restrictions;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import y.UnusedRestrictionsImpl;

public abstract class BinderStub extends Binder implements UnusedRestrictionsBackport {

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = DESCRIPTOR;
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            // The token check covers only call codes, so INTERFACE_TRANSACTION, which lies outside
            // that range, is answered without one.
            data.enforceInterface(descriptor);
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }
        // Other codes get the default Binder handling.
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Transaction 1 carries the caller's callback binder
        IBinder iBinder = data.readStrongBinder();
        RestrictionsInterface callback;
        if (iBinder == null) {
            callback = null;
        } else {
            IInterface local = iBinder.queryLocalInterface(RestrictionsInterface.INTERFACE_DESCRIPTOR);
            // A binder from the same process returns its own interface object, while a remote one
            // yields null and gets the proxy.
            if (local != null && local instanceof RestrictionsInterface) {
                callback = (RestrictionsInterface) local;
            } else {
                BinderProxy proxy = new BinderProxy();
                proxy.binder = iBinder;
                callback = proxy;
            }
        }
        // Subclasses must be UnusedRestrictionsImpl, or this cast throws ClassCastException.
        UnusedRestrictionsImpl impl = (UnusedRestrictionsImpl) this;
        if (callback != null) {
            impl.service.handleCallback();
        }
        // A null callback binder still counts as handled, but no callback is triggered.
        return true;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
