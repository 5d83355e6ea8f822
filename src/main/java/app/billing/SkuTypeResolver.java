/*
 * Maps a SKU to "inapp" or "subs" by membership in two fixed arrays and throws RuntimeException
 * for anything else.
 */
package app.billing;

import androidx.appcompat.widget.f1_2;

import java.util.Arrays;

public abstract class SkuTypeResolver {

    public static final String inAppSkus[] = {"pro"};
    public static final String subscriptionSkus[] = {};

    public static String getSkuType(String sku) {

        // Example: "pro" returns "inapp"; since subscriptionSkus is empty, any other SKU throws.
        if (Arrays.asList(inAppSkus).contains(sku)) {
            return "inapp";
        }
        else if (Arrays.asList(subscriptionSkus).contains(sku)) {
            return "subs";
        }
        else {
            throw new RuntimeException(f1_2.D("unknown sku ", sku));
        }
    }
}
