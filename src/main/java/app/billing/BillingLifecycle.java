/*
 * Runs in-app billing: ON_CREATE builds a StoreClient and binds the Play Store billing service,
 * and a setup result of 0 queries SKU details and purchases. SKU details come back through
 * onSkuDetailsResponse, which posts a productId-keyed map to skuDetails; purchases arrive through
 * QueryPurchasesListener or onPurchasesUpdated and go into processPurchases. That method
 * acknowledges pending purchases, stores the premium flag for in-app items, queues a save task on
 * the shared executor and posts the list to purchaseEvent and purchases. application must be set
 * before ON_CREATE, and every billing call needs billingClient, which create() assigns and
 * destroy() closes.
 */
package app.billing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.MutableLiveData;

import app.ui.Analytics;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import playstore.StoreClient;
import playstore.StoreEvents;
import playstore.StoreResult;
import playstore.StoreResults;

import r1.a_2;
import r1.g_2;
import r1.i_2;
import r1.o_2;

import tasks.PurchaseSaveTask;

//-----------------------------------------------------------------------------
// Main class for the billing client. Other classes may observe various
// LiveData objects defined here.
//-----------------------------------------------------------------------------
public final class BillingLifecycle implements LifecycleObserver {

    /**
     * Also used as the log tag by QueryPurchasesListener, so all billing logs share one tag.
     */
    final static String TAG = "BillingLifecycle";

    public static volatile BillingLifecycle instance;
    /**
     * Must be assigned before ON_CREATE; create() throws IllegalArgumentException when it is null,
     * and processPurchases uses it for preferences and the save task.
     */
    public Application application;

    /**
     * Purchase event.
     */
    public SingleLiveEvent purchaseEvent;

    /**
     * Purchases.
     */
    public MutableLiveData purchases;

    /**
     * SKU list and SKU details.
     */
    public MutableLiveData skuDetails;

    /**
     * Assigned only in create() and read without a null check by destroy(), the setup callback and
     * processPurchases, so those calls need ON_CREATE to have run first.
     */
    public StoreClient billingClient;

    //--------------------------------------------------------------------------------------------
    // Billing client callbacks
    //--------------------------------------------------------------------------------------------

    public final void onBillingSetupFinished(StoreResult billingResult) {

        // Only a result of 0 starts the two queries below; any other code is just logged, leaving
        // skuDetails and purchases unchanged.
        int responseCode = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;

        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);

        if (responseCode == 0) {

            Log.d(TAG, "querySkuDetails");

            // The queried list holds only "pro", the single entry of SkuTypeResolver.inAppSkus;
            // the query object receives a copy of it.
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("pro");
            ArrayList<String> skuList2 = new ArrayList<>(skuList);

            Log.i(TAG, "querySkuDetailsAsync");

            StoreClient client = this.billingClient;
            // When the client is not ready or the request cannot be submitted, the result is
            // reported at once through onSkuDetailsResponse with a null list instead of running a
            // query.
            if (!client.isReady()) {
                StoreResult result = StoreResults.DISCONNECTED;
                client.eventLogger.log(StoreEvents.create(2, 8, result));
                onSkuDetailsResponse(result, null);
            } else if (TextUtils.isEmpty("inapp")) {
                zzb.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
                StoreResult result = StoreResults.EMPTY_SKU_TYPE;
                client.eventLogger.log(StoreEvents.create(49, 8, result));
                onSkuDetailsResponse(result, null);
            } else if (client.submit(new o_2(client, "inapp", skuList2, this), 30000L,
                    new androidx.appcompat.widget.j_2(client, this, 7), client.handler) == null) {
                // A null return from submit is treated as failure, and client.failureResult()
                // supplies the result reported in its place.
                StoreResult result = client.failureResult();
                client.eventLogger.log(StoreEvents.create(25, 8, result));
                onSkuDetailsResponse(result, null);
            }

            // This check only logs; the purchases block below tests readiness again and takes its
            // own failure path.
            if (!billingClient.isReady()) {
                Log.e(TAG, "queryPurchases: BillingClient is not ready");
            }
            Log.d(TAG, "queryPurchases");

            StoreClient purchasesClient = this.billingClient;
            // The listener hands every result, failing ones included, to processPurchases as
            // in-app purchases, so processPurchases runs even when this query fails.
            QueryPurchasesListener queryPurchasesListener = new QueryPurchasesListener(this);
            if (!purchasesClient.isReady()) {
                StoreResult result = StoreResults.DISCONNECTED;
                purchasesClient.eventLogger.log(StoreEvents.create(2, 9, result));
                queryPurchasesListener.onQueryPurchasesResponse(result, zzaf.zzk());
            } else if (TextUtils.isEmpty("inapp")) {
                zzb.zzk("BillingClient", "Please provide a valid product type.");
                StoreResult result = StoreResults.EMPTY_PRODUCT_TYPE;
                purchasesClient.eventLogger.log(StoreEvents.create(50, 9, result));
                queryPurchasesListener.onQueryPurchasesResponse(result, zzaf.zzk());
            } else if (purchasesClient.submit(new g_2(purchasesClient, "inapp", queryPurchasesListener, 2), 30000L,
                    new androidx.appcompat.widget.j_2(purchasesClient, queryPurchasesListener, 8),
                    purchasesClient.handler) == null) {
                StoreResult result = purchasesClient.failureResult();
                purchasesClient.eventLogger.log(StoreEvents.create(25, 9, result));
                queryPurchasesListener.onQueryPurchasesResponse(result, zzaf.zzk());
            }
        }
    }

    public final void onPurchasesUpdated(StoreResult billingResult, List purchases) {

        // A null result is logged at wtf level and otherwise ignored.
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;
        Log.d(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));

        // Codes other than 0, 1, 5 and 7 match no case and are covered only by the log line above.
        switch (responseCode) {

            case 0:

                // A null list under code 0 is only logged; nothing is processed or posted.
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                } else {
                    final List inAppList = new ArrayList<>();
                    final List subsList = new ArrayList<>();

                    for (Purchase purchase : (List<Purchase>)purchases) {

                        // Purchases with no SKUs are skipped, and only the first SKU decides the
                        // group. getSkuType throws RuntimeException for a SKU outside its arrays,
                        // which ends this callback. Example: a purchase of ["pro"] goes to
                        // inAppList.
                        if (purchase.b().size() > 0) {

                            if (SkuTypeResolver.getSkuType((String) purchase.b().get(0)).equals("inapp")) {
                                inAppList.add(purchase);
                            } else if (SkuTypeResolver.getSkuType((String) purchase.b().get(0)).equals("subs")) {
                                subsList.add(purchase);
                            } else {
                                Analytics.getInstance(application.getApplicationContext());
                                Analytics.recordError(new Exception("onPurchasesUpdated unknown purchase"));
                            }
                        }
                    }

                    // Each non-empty group is processed separately, in-app first, so a mixed
                    // update makes two processPurchases calls and two posts of each LiveData.
                    if (subsList.size() > 0 || inAppList.size() > 0) {
                        if (inAppList.size() > 0) {
                            processPurchases("inapp", inAppList);
                        }
                        if (subsList.size() > 0) {
                            processPurchases("subs", subsList);
                        }
                    }
                }
                break;

            case 1:
                // Handle an error caused by a user cancelling the purchase flow.
                Log.d(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;

            case 7:

                Log.d(TAG, "onPurchasesUpdated: The user already owns this item");
                break;

            case 5:

                Log.d(TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                break;
        }
    }

    public final void onSkuDetailsResponse(StoreResult billingResult, ArrayList skuDetailsList) {

        // As in onPurchasesUpdated, a null result is only logged.
        if (billingResult == null) {
            Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }
        int responseCode = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;

        switch (responseCode) {

            case 0:

                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // Posting an empty map still gives observers a value when code 0 arrives without a
                // list.
                if (skuDetailsList == null) {
                    Log.w(TAG, "onSkuDetailsResponse: null SkuDetails list");
                    skuDetails.postValue(Collections.<String, SkuDetails>emptyMap());
                } else {
                    Map newSkuDetailsListData = new HashMap();

                    for (SkuDetails skuDetails : (List<SkuDetails>)skuDetailsList) {

                        // Entries are keyed by their "productId" value, so a later entry with the
                        // same id replaces the earlier one; the logged count is the number of
                        // distinct ids.
                        newSkuDetailsListData.put(skuDetails.b.optString("productId"), skuDetails);
                    }
                    skuDetails.postValue(newSkuDetailsListData);

                    Log.i(TAG, "onSkuDetailsResponse: count " + newSkuDetailsListData.size());
                }
                break;

            // These codes are logged only; skuDetails keeps whatever it last held.
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:

                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;

            case 1:

                // Handle an error caused by a user cancelling the purchase flow.
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;

            // Codes outside the listed cases are logged at wtf level.
            default:

                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    //--------------------------------------------------------------------------------------------
    // Lifecycle calls
    //--------------------------------------------------------------------------------------------

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {

        Log.d(TAG, "ON_CREATE");

        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        // A new client is created on each ON_CREATE, replacing the field's earlier value.
        billingClient = new StoreClient(application, this);

        if (!billingClient.isReady()) {

            //region BillingClient start connection

            Log.d(TAG, "BillingClient: Start connection...");

            StoreClient client = billingClient;
            if (client.isReady()) {
                zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
                client.eventLogger.log(StoreEvents.success(6));
                onBillingSetupFinished(StoreResults.OK);
            } else {
                // errorCode starts at 1 and is replaced by 39, 40 or 41 depending on where binding
                // fails; it is used only in the event logged at the end. Example: no service
                // resolving the intent gives 41, while a resolved service without ServiceInfo
                // keeps 1.
                int errorCode = 1;
                // connectionState 1 is set just below before binding, so a repeat start during a
                // pending bind reports ALREADY_CONNECTING; 3 is set by destroy() and reports
                // DISCONNECTED.
                if (client.connectionState == 1) {
                    zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
                    StoreResult result = StoreResults.ALREADY_CONNECTING;
                    client.eventLogger.log(StoreEvents.create(37, 6, result));
                    onBillingSetupFinished(result);
                } else if (client.connectionState == 3) {
                    zzb.zzk("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    StoreResult result = StoreResults.DISCONNECTED;
                    client.eventLogger.log(StoreEvents.create(38, 6, result));
                    onBillingSetupFinished(result);
                } else {
                    // Set before binding so a second start attempt sees the connection as in
                    // progress.
                    client.connectionState = 1;
                    zzb.zzj("BillingClient", "Starting in-app billing setup.");
                    client.connection = new i_2(client, this);
                    // The bind intent is restricted to the com.android.vending package, and only
                    // the first resolved service is considered.
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String name = serviceInfo.name;
                            // The resolved service must belong to com.android.vending and have a
                            // class name; otherwise the bind is skipped with code 40.
                            if ("com.android.vending".equals(packageName) && name != null) {
                                ComponentName componentName = new ComponentName(packageName, name);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(componentName);
                                bindIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                                // On a successful bind the method returns here without calling
                                // onBillingSetupFinished, leaving connectionState at 1.
                                if (client.context.bindService(bindIntent, client.connection, 1)) {
                                    zzb.zzj("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                                errorCode = 39;
                            } else {
                                zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                                errorCode = 40;
                            }
                        }
                    } else {
                        errorCode = 41;
                    }
                    // Every bind failure ends here: the state goes back to 0, and one report with
                    // StoreResults.UNAVAILABLE is tagged with the error code chosen above.
                    client.connectionState = 0;
                    zzb.zzj("BillingClient", "Billing service unavailable on device.");
                    StoreResult result = StoreResults.UNAVAILABLE;
                    client.eventLogger.log(StoreEvents.create(errorCode, 6, result));
                    onBillingSetupFinished(result);
                }
            }

            //endregion
        }
    }

    /**
     * Closes only when billingClient.isReady() is true; otherwise the client is left untouched.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {

        Log.d(TAG, "ON_DESTROY");

        if (billingClient.isReady()) {

            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            // BillingClient can only be used once.
            // After ending the connection, a new BillingClient must be created.
            StoreClient client = billingClient;
            client.eventLogger.log(StoreEvents.success(12));
            try {
                // Each teardown step checks its own field, so a partly set up client is torn down
                // as far as its fields allow.
                if (client.broadcastManager != null) {
                    client.broadcastManager.destroy();
                }
                if (client.connection != null) {
                    i_2 connection = client.connection;
                    Object lock = connection.a;
                    synchronized (lock) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                // Unbinds only when client.service is also set.
                if (client.connection != null && client.service != null) {
                    zzb.zzj("BillingClient", "Unbinding from service.");
                    client.context.unbindService(client.connection);
                    // connection is cleared only after an unbind; if service was null, the
                    // connection object stays assigned.
                    client.connection = null;
                }
                client.service = null;
                ExecutorService executor = client.executor;
                if (executor != null) {
                    // shutdownNow stops queued tasks from starting and interrupts running ones.
                    executor.shutdownNow();
                    client.executor = null;
                }
            } catch (Exception exception) {
                // Any exception during teardown is logged and swallowed, so destroy() does not
                // throw from this block.
                zzb.zzl("BillingClient", "There was an exception while ending connection!", exception);
            } finally {
                // Runs even after an exception, so the client ends in state 3, which the start
                // path rejects as closed.
                client.connectionState = 3;
            }
        }
    }

    //endregion Lifecycle calls

    //--------------------------------------------------------------------------------------------
    // In-app purchased lifecycle methods
    //--------------------------------------------------------------------------------------------

    /**
     * Acknowledges unacknowledged purchases, stores the upgrade status for in-app purchases
     * and publishes the purchases.
     */
    public final void processPurchases(final String skuType, List purchases) {

        if (purchases != null) {
            Log.d(TAG, "processPurchases [skuType=" + skuType + "]: " + purchases.size() + " purchase(s)");
        } else {
            Log.d(TAG, "processPurchases[skuType=" + skuType + "]: with no purchases");
        }
        // Acknowledgement runs first, once per purchase whose "acknowledged" value reads false;
        // the default true means a purchase without that value is skipped.
        if (purchases != null) {

            for (Purchase purchase : (List<Purchase>)purchases) {
                if (!purchase.c.optBoolean("acknowledged", true)) {

                    String purchaseToken = purchase.a();
                    Log.d(TAG, "acknowledgePurchase");
                    // A null token throws here and aborts the whole call, so the premium flag, the
                    // save task and both posts are skipped.
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    a_2 params = new a_2(1);
                    params.b = purchaseToken;
                    StoreClient client = this.billingClient;
                    QueryPurchasesListener listener = new QueryPurchasesListener(this);
                    // Each failed precondition logs through logAcknowledgePurchase and moves on to
                    // the next purchase; acknowledgement failures do not stop the steps below.
                    if (!client.isReady()) {
                        StoreResult result = StoreResults.DISCONNECTED;
                        client.eventLogger.log(StoreEvents.create(2, 3, result));
                        QueryPurchasesListener.logAcknowledgePurchase(result);
                        continue;
                    }
                    if (TextUtils.isEmpty(params.b)) {
                        zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                        StoreResult result = StoreResults.INVALID_TOKEN;
                        client.eventLogger.log(StoreEvents.create(26, 3, result));
                        QueryPurchasesListener.logAcknowledgePurchase(result);
                        continue;
                    }
                    if (!client.acknowledgeSupported) {
                        StoreResult result = StoreResults.ACKNOWLEDGE_UNSUPPORTED;
                        client.eventLogger.log(StoreEvents.create(27, 3, result));
                        QueryPurchasesListener.logAcknowledgePurchase(result);
                        continue;
                    }
                    // Same null-means-failure rule for submit as in the SKU query; a new listener
                    // object is built for each purchase.
                    if (client.submit(new g_2(client, params, listener, 1), 30000L,
                            new androidx.appcompat.widget.j_2(client, listener, 5), client.handler) == null) {
                        StoreResult result = client.failureResult();
                        client.eventLogger.log(StoreEvents.create(25, 3, result));
                        QueryPurchasesListener.logAcknowledgePurchase(result);
                    }
                }
            }
        }

        // The flag is true if any SKU of any purchase in this call is "pro". Example: [["pro"]]
        // gives true; an empty list gives false, which for "inapp" overwrites a stored true.
        boolean premiumUpgradeStatus = false;

        if (purchases != null) {
            // Grant entitlement to the user based on the SKUs.

            final int purchaseQty = purchases.size();

            for (Purchase purchase : (List<Purchase>)purchases) {

                List<String> purchasedSkuList = purchase.b();

                for (String sku : purchasedSkuList) {

                    switch (sku) {
                        case "pro":
                            premiumUpgradeStatus = true;
                            break;
                    }
                }
            }

            // Only "inapp" calls write KEY_PREMIUM_UPGRADE_STATUS, the key UpgradeObserver checks
            // before closing the upgrade screen.
            if ("inapp".equals(skuType)) {

                // save the upgrade state in the preferences
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.application);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("KEY_PREMIUM_UPGRADE_STATUS", premiumUpgradeStatus);
                editor.apply();
            }
            else if ("subs".equals(skuType)) {

                // subscriptions are not handled
            }

            // Saving runs on the shared single-thread executor, so save tasks from successive
            // calls run one at a time in submission order.
            final PurchaseSaveTask purchaseSaveTask = new PurchaseSaveTask(this.application, 2, skuType, purchases);
            BillingExecutors.singleThreadExecutor.execute(purchaseSaveTask);
        }

        // Both posts happen even when purchases is null, so observers can receive null; postValue
        // hands the value to the main thread.
        purchaseEvent.postValue(purchases);

        this.purchases.postValue(purchases);
    }

    //endregion In-app purchased lifecycle methods

}
