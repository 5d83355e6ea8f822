/*
 * Binder interface type whose descriptor string identifies this callback in IPC transactions.
 */
package app.restrictions;

import android.os.IInterface;

// The callback a caller hands to BinderStub in transaction 1.
public interface RestrictionsInterface extends IInterface {
    String INTERFACE_DESCRIPTOR = "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback";
}
