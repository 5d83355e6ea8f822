/*
 * Extends BinderStub with a public, settable Service slot whose one method, handleCallback,
 * answers a callback.
 */
package y;

import app.restrictions.BinderStub;

// The binder BinderStub serves: a received callback goes on to the service.
public final class UnusedRestrictionsImpl extends BinderStub {
    public Service service;

    // The service side that answers a callback.
    public interface Service {
        void handleCallback();
    }
}
