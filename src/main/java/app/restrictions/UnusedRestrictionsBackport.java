/*
 * Binder interface marker whose DESCRIPTOR is built by replacing each dollar sign with a dot.
 */
package app.restrictions;

import android.os.IInterface;

public interface UnusedRestrictionsBackport extends IInterface {
    public static final String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');
}
