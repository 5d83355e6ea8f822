/*
 * Runs the billing code inside the app under Robolectric and checks what reaches its outputs: log
 * lines under BillingLifecycle.TAG, the premium flag in the default shared preferences, LiveData
 * values and rows of the PurchaseEntry table. Store answers are fed straight into the listener
 * methods, so each test picks the result code and the purchase list. Saves run on
 * BillingExecutors.singleThreadExecutor and UI updates run on the main looper, so assertions first
 * drain both: idle() drains the looper and rows() drains the executor. tearDown also waits on the
 * executor before AppStatics.reset(), so a save from one test cannot land in the next.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.calrilia.guitartools.AppStatics;
import com.calrilia.guitartools.MainActivity;
import com.calrilia.guitartools.inappbilling.UpgradeActivity;
import com.calrilia.guitartools.inappbilling.billingdb.BillingDatabase;
import com.calrilia.ukuleletoolspro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import playstore.StoreResults;

@RunWith(RobolectricTestRunner.class)
public class BillingLifecycleTest {

    /**
     * Preference key of the premium flag. Tests check both contains() and the stored boolean,
     * because an absent key and a stored false are different outcomes.
     */
    static final String PREMIUM = "KEY_PREMIUM_UPGRADE_STATUS";

    @After
    public void tearDown() throws Exception {
        // Waiting on an empty task works as a barrier because the executor has one thread and runs
        // tasks in order. The 10 s limit turns a stuck save into a TimeoutException instead of a
        // hang.
        BillingExecutors.singleThreadExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        AppStatics.reset();
    }

    static void idle() {
        // Runs every task queued on the main looper, so posted callbacks have run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static List<Purchase> purchases(String... jsons) throws Exception {
        List<Purchase> list = new ArrayList<>();
        for (String json : jsons) {
            // Purchase parses the JSON here and throws on malformed text, which is why the helper
            // declares Exception; the signature is fixed text.
            list.add(new Purchase(json, "sig"));
        }
        return list;
    }

    static List<String> logs(String prefix) {
        List<String> found = new ArrayList<>();
        // Only messages that start with the prefix count, so other billing log lines from the same
        // test do not disturb an assertion.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BillingLifecycle.TAG)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    /** The billing-db rows as "skuType sku token", once the save executor has run. */
    static List<String> rows() throws Exception {
        // The same barrier as in tearDown: queued saves finish before the table is read, or a
        // purchase handed in just before could be missing.
        BillingExecutors.singleThreadExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        List<String> rows = new ArrayList<>();
        try (Cursor c = BillingDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("SELECT skuType, sku, purchaseToken FROM PurchaseEntry ORDER BY id")) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
            }
        }
        return rows;
    }

    // Billing at start: the started app sets billing up, the store is unavailable, nothing is queried.
    @Test
    public void startedAppFindsBillingUnavailable() {
        ActivityController<MainActivity> controller = AppStatics.setup(Robolectric.buildActivity(MainActivity.class));
        idle();
        BillingLifecycle billing = controller.get().appState;

        // Response code 3 with this message is the only setup answer. Because nothing is queried
        // afterwards, the SKU details and purchases stay null and the flag is never written.
        assertEquals(Arrays.asList("onBillingSetupFinished: 3 Billing service unavailable on device."),
                logs("onBillingSetupFinished"));
        assertEquals(0, billing.billingClient.connectionState);
        assertNull(billing.skuDetails.getValue());
        assertNull(billing.purchases.getValue());
        assertFalse(prefs().contains(PREMIUM));
        controller.pause().stop().destroy();
    }

    // Upgrade screen: progress shows, privacy opens the browser, buy does nothing without a product and,
    // with one, runs the flow against the stand-in and ends unpaid.
    @Test
    public void upgradeScreenShowsProgressPrivacyAndUnpaidBuy() throws Exception {
        UpgradeActivity activity = AppStatics.setup(Robolectric.buildActivity(UpgradeActivity.class)).get();
        idle();
        // Without product details, the screen shows progress and hides the buy button.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.buyButton.getVisibility());

        activity.findViewById(R.id.privacy).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The privacy link leaves as an ACTION_VIEW intent whose data string contains "privacy";
        // Robolectric records the intent instead of opening a browser.
        assertTrue(browser.getDataString().contains("privacy"));

        // A click before any product details arrive starts no activity and writes no flow-started
        // key.
        activity.buyButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs().contains("KEY_PURCHASE_FLOW_STARTED"));

        ArrayList<SkuDetails> details = new ArrayList<>();
        details.add(new SkuDetails("{\"productId\":\"pro\",\"type\":\"inapp\"}"));
        // An OK details answer holding one in-app product, pro, makes the screen show the premium
        // caption and hide the offer view.
        activity.appState.onSkuDetailsResponse(StoreResults.OK, details);
        idle();
        assertEquals(activity.getString(R.string.upgrade_screen_premium_caption), activity.captionView.getText().toString());
        assertEquals(View.GONE, activity.offerView.getVisibility());

        // Once a product is known, buying records KEY_PURCHASE_FLOW_STARTED. No purchase comes
        // back, so the premium flag stays false and the screen stays open.
        activity.buyButton.performClick();
        idle();
        assertTrue(prefs().contains("KEY_PURCHASE_FLOW_STARTED"));
        assertFalse(prefs().getBoolean(PREMIUM, false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    // Purchases: handed purchases set the flag, are stored, and close the upgrade screen; an empty
    // purchases answer stores false and clears the rows.
    @Test
    public void handedPurchasesUnlockAreStoredAndCloseUpgradeScreen() throws Exception {
        UpgradeActivity activity = AppStatics.setup(Robolectric.buildActivity(UpgradeActivity.class)).get();
        idle();
        BillingLifecycle billing = activity.appState;

        // An OK update with a pro purchase sets the flag, finishes the upgrade activity and stores
        // one row: type inapp, sku pro, token t1.
        billing.onPurchasesUpdated(StoreResults.OK, purchases("{\"productIds\":[\"pro\"],\"purchaseToken\":\"t1\"}"));
        idle();
        assertTrue(prefs().getBoolean(PREMIUM, false));
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("inapp pro t1"), rows());

        // An OK query answer with an empty list is read as owning nothing. The flag becomes a
        // stored false, which is why the default of true still fails the check, and the stored
        // rows are removed.
        new QueryPurchasesListener(billing).onQueryPurchasesResponse(StoreResults.OK, new ArrayList());
        idle();
        assertFalse(prefs().getBoolean(PREMIUM, true));
        assertEquals(Arrays.asList(), rows());
    }

    // The SKU-type rule: "pro" is in-app, any other SKU throws before anything is stored; a
    // purchase without a SKU and non-OK results change nothing.
    @Test
    public void skuTypeRuleDecidesWhatIsProcessed() throws Exception {
        // Only pro maps to inapp; any other SKU throws, with "unknown sku" followed by the name as
        // the message.
        assertEquals("inapp", SkuTypeResolver.getSkuType("pro"));
        assertEquals("unknown sku gold",
                assertThrows(RuntimeException.class, () -> SkuTypeResolver.getSkuType("gold")).getMessage());

        BillingLifecycle billing = AppStatics.setup(Robolectric.buildActivity(MainActivity.class)).get().appState;
        String pro = "{\"productId\":\"pro\",\"purchaseToken\":\"t\"}";
        // Each of these four calls must leave no trace: a purchase without a product id, result
        // codes 1 and 7 even with a valid pro purchase, and an OK result with a null list.
        billing.onPurchasesUpdated(StoreResults.OK, purchases("{\"purchaseToken\":\"none\"}"));
        billing.onPurchasesUpdated(StoreResults.of(1, "canceled"), purchases(pro));
        billing.onPurchasesUpdated(StoreResults.of(7, "owned"), purchases(pro));
        billing.onPurchasesUpdated(StoreResults.OK, null);
        // In the mixed list, gold throws. The later assertions show that pro, listed first, was
        // neither granted nor stored, so the type check covers the whole list before any write.
        List<Purchase> mixed = purchases(pro, "{\"productId\":\"gold\"}");
        assertThrows(RuntimeException.class, () -> billing.onPurchasesUpdated(StoreResults.OK, mixed));
        idle();
        assertFalse(prefs().contains(PREMIUM));
        assertNull(billing.purchases.getValue());
        assertEquals(Arrays.asList(), rows());
    }

    // Acknowledge branch: only a purchase marked "acknowledged":false is acknowledged; the
    // unready stand-in answers disconnected and the purchases are still granted and stored.
    @Test
    public void onlyUnacknowledgedPurchasesAreAcknowledged() throws Exception {
        BillingLifecycle billing = AppStatics.setup(Robolectric.buildActivity(MainActivity.class)).get().appState;
        // Three pro purchases: a says acknowledged false, b says true, and c omits the field. Only
        // a leads to an acknowledge call, so there is exactly one log line.
        billing.onPurchasesUpdated(StoreResults.OK, purchases(
                "{\"productId\":\"pro\",\"purchaseToken\":\"a\",\"acknowledged\":false}",
                "{\"productId\":\"pro\",\"purchaseToken\":\"b\",\"acknowledged\":true}",
                "{\"productId\":\"pro\",\"purchaseToken\":\"c\"}"));
        idle();
        // The acknowledge call fails with -1 because the client never connected. Granting and
        // storing do not wait on it: the flag is set and all three tokens are stored in order.
        assertEquals(Arrays.asList("acknowledgePurchase: -1 Service connection is disconnected."),
                logs("acknowledgePurchase:"));
        assertTrue(prefs().getBoolean(PREMIUM, false));
        assertEquals(Arrays.asList("inapp pro a", "inapp pro b", "inapp pro c"), rows());
    }
}
