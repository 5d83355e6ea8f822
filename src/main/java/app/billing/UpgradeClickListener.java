/*
 * Handles clicks on the upgrade screen: action 0 opens a fixed privacy web page, and any other
 * action starts an in-app purchase of the "pro" SKU. The purchase path reads that SKU from the
 * activity's view model map and checks Play services availability only when no SKU is loaded. It
 * then validates the SKU list, fills a PurchaseParams and runs a fixed series of support checks
 * against the StoreClient held by the application. The first failing check sets a StoreResult that
 * is sent to the client's event logger. If every check passes, a launch task is submitted, its
 * Bundle is awaited for up to 5000 ms, and ProxyBillingActivity is started with the returned
 * BUY_INTENT. Once a result is reached, the click time is saved to default shared preferences and
 * the response code is logged.
 */
package app.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.f1_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzak;
import com.google.android.gms.internal.play_billing.zzb;
import com.calrilia.guitartools.GuitarToolsApplication;
import com.calrilia.guitartools.inappbilling.UpgradeActivity;

import app.ui.Analytics;

import params.SubscriptionUpdate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import playstore.LaunchFlowTask;
import playstore.LegacyLaunchFlowTask;
import playstore.PurchaseParams;
import playstore.StoreClient;
import playstore.StoreEvents;
import playstore.StoreResult;
import playstore.StoreResults;
import playstore.UpdatesReceiver;

/**
 * One instance serves one button. The action fixed at construction decides which branch onClick
 * takes. The activity supplies the view model, the intent, the context and the startActivity calls
 * that the purchase path uses.
 */
public final class UpgradeClickListener implements View.OnClickListener {
    /**
     * 0 selects the privacy page; every other value selects the purchase flow, so there is no
     * invalid action.
     */
    public final int action;
    public final UpgradeActivity activity;

    public UpgradeClickListener(UpgradeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 has its own case, so the default branch carries the whole purchase flow and ends
        // with its own break.
        switch (this.action) {
            case 0:
                {
                    UpgradeActivity upgradeActivity = this.activity;
                    // The address is a constant. The VIEW intent leaves the choice of the app that
                    // opens it to the platform.
                    Uri url = Uri.parse("http://apps.example/privacy_ukuleletuner.html");
                    Intent intent = new Intent("android.intent.action.VIEW", url);
                    upgradeActivity.startActivity(intent);
                    break;
                }
            default:
                {
                    // This stays true unless the availability check below runs and reports status
                    // 1 or 9. It is read only inside that check.
                    boolean servicesAvailable = true;
                    final UpgradeActivity upgradeActivity1 = this.activity;
                    SkuDetails currentsku = null;
                    // skuDetails may be null, or may hold no value yet. In either case currentsku
                    // stays null, and so does any map that lacks a "pro" key.
                    if (upgradeActivity1.viewModel.skuDetails != null) {
                        Object value = upgradeActivity1.viewModel.skuDetails.getValue();
                        Object mapValue;
                        // No value set yet is treated the same as no map, so the lookup below
                        // yields null.
                        if (value == null) {
                            mapValue = null;
                        } else {
                            mapValue = value;
                        }

                        // The map is keyed by SKU id, and only the "pro" entry is used.
                        Map map = (Map) mapValue;
                        if (map != null) {
                            currentsku = (SkuDetails) map.get("pro");
                        }
                    }

                    // Play services are checked only when no "pro" SKU is loaded. Example: an
                    // empty map and status 9 lead to the break below, so nothing is bought, logged
                    // or stored. With any other status the flow goes on with a null SKU and stops
                    // at the null check further down.
                    if (currentsku == null) {
                        int gpsStatus = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(upgradeActivity1);
                        // 1 and 9: Play services missing or invalid
                        if (gpsStatus == 1 || gpsStatus == 9) {
                            servicesAvailable = false;
                        }

                        if (!servicesAvailable) {
                            break;
                        }
                    }

                    Analytics.getInstance(upgradeActivity1);
                    // The SKU is read again rather than reused, with the same handling as above.
                    SkuDetails currentsku2 = null;
                    if (upgradeActivity1.viewModel.skuDetails != null) {
                        Object value = upgradeActivity1.viewModel.skuDetails.getValue();
                        Object mapValue;
                        if (value == null) {
                            mapValue = null;
                        } else {
                            mapValue = value;
                        }

                        Map map = (Map) mapValue;
                        if (map != null) {
                            currentsku2 = (SkuDetails) map.get("pro");
                        }
                    }

                    // The list holds exactly one entry, the "pro" SKU, which may be null. The
                    // checks below are written for a list of any size.
                    ArrayList productDetailsQueryLists = new ArrayList();
                    productDetailsQueryLists.add(currentsku2);
                    boolean productsPresent = !productDetailsQueryLists.isEmpty();
                    if (!productsPresent) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    if (!productsPresent) {
                        throw null;
                    }

                    // A missing "pro" SKU ends the click here, with an IllegalArgumentException
                    // thrown out of onClick, before any billing call or preference write.
                    if (productDetailsQueryLists.contains((Object) null)) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    } else {
                        // These consistency rules apply only when there are two or more SKUs.
                        // Every SKU must share the type returned by a() and the JSON packageName,
                        // but a pair where either side's type is "play_pass_subs" is exempt.
                        // Example: "inapp" followed by "subs" throws, while "play_pass_subs"
                        // followed by "subs" passes. Index 0 is compared with itself, which always
                        // passes.
                        if (productDetailsQueryLists.size() > 1) {
                            SkuDetails productDetails1 = (SkuDetails) productDetailsQueryLists.get(0);
                            String productType = productDetails1.a();
                            int i = 0;

                            int listSize;
                            SkuDetails otherDetails;
                            for (listSize = productDetailsQueryLists.size(); i < listSize; ++i) {
                                otherDetails = (SkuDetails) productDetailsQueryLists.get(i);
                                if (!productType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs") && !productType.equals(otherDetails.a())) {
                                    throw new IllegalArgumentException("SKUs should have the same type.");
                                }
                            }

                            // b is a JSONObject, as the loop further down shows. optString returns
                            // "" for a missing key, so a SKU without a packageName matches only
                            // other SKUs without one.
                            String packageName = productDetails1.b.optString("packageName");
                            i = 0;

                            for (listSize = productDetailsQueryLists.size(); i < listSize; ++i) {
                                otherDetails = (SkuDetails) productDetailsQueryLists.get(i);
                                if (!productType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs") && !packageName.equals(otherDetails.b.optString("packageName"))) {
                                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                                }
                            }
                        }

                        PurchaseParams billingFlowParams = new PurchaseParams();
                        // This is true when the first SKU's JSON has a non-empty packageName. With
                        // the other values set here, it is the only flag that can make the request
                        // need extra params at the support check further down.
                        billingFlowParams.hasSkuPackageName = productsPresent && !((SkuDetails) productDetailsQueryLists.get(0)).b.optString("packageName").isEmpty();
                        billingFlowParams.accountId = null;
                        billingFlowParams.profileId = null;
                        boolean hasOldSku = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                        if (hasOldSku && hasExternalTransactionId) {
                            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        }

                        // Every update field is zero or null, so no proration keys and no
                        // oldSkuPurchaseToken or originalExternalTransactionId keys are added to
                        // the extras later.
                        SubscriptionUpdate subscriptionUpdateParamsBuilder = new SubscriptionUpdate();
                        subscriptionUpdateParamsBuilder.oldPurchaseToken = null;
                        subscriptionUpdateParamsBuilder.replaceMode = 0;
                        subscriptionUpdateParamsBuilder.prorationMode = 0;
                        subscriptionUpdateParamsBuilder.externalTransactionId = null;
                        billingFlowParams.subscriptionUpdate = subscriptionUpdateParamsBuilder;
                        // This is a copy, so later changes to productDetailsQueryLists do not
                        // reach the params.
                        billingFlowParams.skuDetailsList = new ArrayList(productDetailsQueryLists);
                        billingFlowParams.personalizedOffer = false;
                        zzaf skuDetailsParamsList = zzaf.zzk();
                        billingFlowParams.productDetailsParams = skuDetailsParamsList;
                        // The StoreClient is reached through the application's getAppState()
                        // rather than created here. Its flags decide every support check below.
                        BillingLifecycle billingLifecycle = ((GuitarToolsApplication) upgradeActivity1.getApplication()).getAppState();

                        Log.i("BillingLifecycle", "launchBillingFlow: sku: pro");
                        // A client that is not ready is only logged here. The flow continues, and
                        // the client check below turns this state into DISCONNECTED.
                        if (!billingLifecycle.billingClient.isReady()) {
                            Log.e("BillingLifecycle", "launchBillingFlow: BillingClient is not ready");
                        }

                        StoreClient billingClient = billingLifecycle.billingClient;
                        StoreResult billingResult;
                        // The checks run in a fixed order, and the first one that fails decides
                        // billingResult. A missing listener is only logged. Unlike the later
                        // failures, it is not passed to deliverResult.
                        if (billingClient.broadcastManager == null || ((UpdatesReceiver) billingClient.broadcastManager.receiver).listener == null) {
                            billingResult = StoreResults.NO_LISTENER;
                            billingClient.eventLogger.log(StoreEvents.create(12, 2, billingResult));
                        } else if (!billingClient.isReady()) {
                            billingResult = StoreResults.DISCONNECTED;
                            billingClient.eventLogger.log(StoreEvents.create(2, 2, billingResult));
                            billingClient.deliverResult(billingResult);
                        } else {
                            // This list is whatever zzaf.zzk() returned. Whether it is empty
                            // decides the product-details support check and the debug value chosen
                            // below.
                            List productDetailsList = billingFlowParams.productDetailsParams;
                            SkuDetails skuDetails = (SkuDetails) zzak.zza(productDetailsQueryLists, null);
                            f1_2.E(zzak.zza(productDetailsList, null));
                            // The productId and type read from this SkuDetails are passed to
                            // whichever launch task is submitted.
                            String productId = skuDetails.b.optString("productId");
                            String productType = skuDetails.a();
                            // Only the type "subs" needs subscriptionsSupported; every other type
                            // skips this check.
                            if (productType.equals("subs") && !billingClient.subscriptionsSupported) {
                                zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                                billingResult = StoreResults.SUBSCRIPTIONS_UNSUPPORTED;
                                billingClient.eventLogger.log(StoreEvents.create(9, 2, billingResult));
                                billingClient.deliverResult(billingResult);
                            } else {
                                // Any non-default field means the buy intent needs extra params.
                                // With the values set above, a SKU that carries a packageName on a
                                // client without extraParamsSupported ends in
                                // EXTRA_PARAMS_UNSUPPORTED.
                                boolean hasExtraParams = billingFlowParams.accountId != null || billingFlowParams.profileId != null || billingFlowParams.subscriptionUpdate.externalTransactionId != null || billingFlowParams.subscriptionUpdate.replaceMode != 0 || billingFlowParams.subscriptionUpdate.prorationMode != 0 || billingFlowParams.hasSkuPackageName || billingFlowParams.personalizedOffer;
                                if (hasExtraParams && !billingClient.extraParamsSupported) {
                                    zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                                    billingResult = StoreResults.EXTRA_PARAMS_UNSUPPORTED;
                                    billingClient.eventLogger.log(StoreEvents.create(18, 2, billingResult));
                                    billingClient.deliverResult(billingResult);
                                } else if (productDetailsQueryLists.size() > 1 && !billingClient.multiItemSupported) {
                                    zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                                    billingResult = StoreResults.MULTI_ITEM_UNSUPPORTED;
                                    billingClient.eventLogger.log(StoreEvents.create(19, 2, billingResult));
                                    billingClient.deliverResult(billingResult);
                                } else if (!productDetailsList.isEmpty() && !billingClient.productDetailsSupported) {
                                    zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                    billingResult = StoreResults.PRODUCT_DETAILS_UNSUPPORTED;
                                    billingClient.eventLogger.log(StoreEvents.create(20, 2, billingResult));
                                    billingClient.deliverResult(billingResult);
                                } else {
                                    // Every way out of this block, whether by break or by reaching
                                    // its end, assigns billingResult, and the logging after the
                                    // block reads it.
                                    launch: {
                                        Future purchaseTokenFuture;
                                        // reason reported when the buy intent request fails without a bundle
                                        int failureReason;
                                        // extraParamsSupported chooses the task. With it, a
                                        // LaunchFlowTask gets the params and a Bundle of extras.
                                        // Without it, a LegacyLaunchFlowTask gets only productId
                                        // and type. Each path sets its own failureReason for the
                                        // log.
                                        if (billingClient.extraParamsSupported) {
                                            boolean pendingPurchases = billingClient.pendingPurchasesEnabled;
                                            boolean enableAltBilling = billingClient.alternativeBillingEnabled;
                                            String string_playBillingLibraryVersion = billingClient.libraryVersion;
                                            Bundle extraParams = new Bundle();
                                            // The library version is the one extra that is always
                                            // present, whatever the params hold.
                                            extraParams.putString("playBillingLibraryVersion", string_playBillingLibraryVersion);
                                            // prorationMode takes priority over replaceMode, and
                                            // both are written under the same key. Example:
                                            // prorationMode 0 with replaceMode 2 puts
                                            // prorationMode=2, while both at 0 put nothing.
                                            int prorationMode = billingFlowParams.subscriptionUpdate.prorationMode;
                                            if (prorationMode != 0) {
                                                extraParams.putInt("prorationMode", prorationMode);
                                            } else {
                                                int updateType = billingFlowParams.subscriptionUpdate.replaceMode;
                                                if (updateType != 0) {
                                                    extraParams.putInt("prorationMode", updateType);
                                                }
                                            }
                                            // These identifiers are added only when non-empty, so
                                            // both null and "" leave the key out of the Bundle.
                                            if (!TextUtils.isEmpty(billingFlowParams.accountId)) {
                                                extraParams.putString("accountId", billingFlowParams.accountId);
                                            }
                                            if (!TextUtils.isEmpty(billingFlowParams.profileId)) {
                                                extraParams.putString("obfuscatedProfileId", billingFlowParams.profileId);
                                            }
                                            if (billingFlowParams.personalizedOffer) {
                                                extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                                            }
                                            if (!TextUtils.isEmpty((CharSequence) null)) {
                                                List oldSkuList = Arrays.asList(new String[]{null});
                                                extraParams.putStringArrayList("skusToReplace", new ArrayList(oldSkuList));
                                            }
                                            if (!TextUtils.isEmpty((CharSequence) billingFlowParams.subscriptionUpdate.oldPurchaseToken)) {
                                                extraParams.putString("oldSkuPurchaseToken", (String) billingFlowParams.subscriptionUpdate.oldPurchaseToken);
                                            }
                                            if (!TextUtils.isEmpty((CharSequence) null)) {
                                                extraParams.putString("oldSkuPurchaseId", null);
                                            }
                                            if (!TextUtils.isEmpty((CharSequence) billingFlowParams.subscriptionUpdate.externalTransactionId)) {
                                                extraParams.putString("originalExternalTransactionId", (String) billingFlowParams.subscriptionUpdate.externalTransactionId);
                                            }
                                            if (!TextUtils.isEmpty((CharSequence) null)) {
                                                extraParams.putString("paymentsPurchaseParams", null);
                                            }
                                            // These two flags come from the client state read
                                            // above, not from the purchase params.
                                            if (pendingPurchases) {
                                                extraParams.putBoolean("enablePendingPurchases", true);
                                            }
                                            if (enableAltBilling) {
                                                extraParams.putBoolean("enableAlternativeBilling", true);
                                            }

                                            ArrayList skuDetailsTokens;
                                            if (productDetailsQueryLists.isEmpty()) {
                                                ArrayList additionalSkuList = new ArrayList(productDetailsList.size() - 1);
                                                ArrayList additionalSkuTypeList = new ArrayList(productDetailsList.size() - 1);
                                                skuDetailsTokens = new ArrayList();
                                                ArrayList buyIntentOfferIdTokenList = new ArrayList();
                                                ArrayList buyIntentSerializedDocIdList = new ArrayList();
                                                if (productDetailsList.size() > 0) {
                                                    f1_2.E(productDetailsList.get(0));
                                                    throw null;
                                                }

                                                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", buyIntentOfferIdTokenList);
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }

                                                if (!buyIntentSerializedDocIdList.isEmpty()) {
                                                    extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", buyIntentSerializedDocIdList);
                                                }

                                                if (!additionalSkuList.isEmpty()) {
                                                    extraParams.putStringArrayList("additionalSkus", additionalSkuList);
                                                    extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypeList);
                                                }
                                            } else {
                                                // Each SKU adds one entry to every per-SKU list
                                                // below, even when the value is empty. That keeps
                                                // index i in each list pointing at the same SKU. A
                                                // list is put into the Bundle only when at least one
                                                // of its entries is non-empty or, for offer types,
                                                // non-zero.
                                                ArrayList buyIntentOfferIdList = new ArrayList();
                                                skuDetailsTokens = new ArrayList();
                                                ArrayList additionalSkuList = new ArrayList(productDetailsQueryLists.size() - 1);
                                                ArrayList additionalSkuTypeList = new ArrayList(productDetailsQueryLists.size() - 1);
                                                ArrayList buyIntentOfferIdTokenList = new ArrayList();
                                                ArrayList<Integer> buyIntentOfferTypeList = new ArrayList<>();
                                                ArrayList buyIntentSerializedDocIdList = new ArrayList();
                                                boolean buyIntentsOfferIdTokensArePresent = false;
                                                boolean buyIntentOfferIdsArePresent = false;
                                                boolean buyIntentOfferTypesArePresent = false;
                                                boolean buyIntentSerializedDocIdsArePresent = false;
                                                Iterator detailsIterator = productDetailsQueryLists.iterator();

                                                while (detailsIterator.hasNext()) {
                                                    SkuDetails productDetail = (SkuDetails) detailsIterator.next();
                                                    // A skuDetailsToken is collected only when it is
                                                    // non-empty, so this list, unlike the others, can be
                                                    // shorter than the SKU list.
                                                    if (!productDetail.b.optString("skuDetailsToken").isEmpty()) {
                                                        skuDetailsTokens.add(productDetail.b.optString("skuDetailsToken"));
                                                    }

                                                    JSONObject jsonObject = productDetail.b;
                                                    // "offerIdToken" is read first, and "offer_id_token"
                                                    // is read only when the first key gives "".
                                                    String offerIdToken = jsonObject.optString("offerIdToken");
                                                    if (offerIdToken.isEmpty()) {
                                                        offerIdToken = jsonObject.optString("offer_id_token");
                                                    }

                                                    String offerId = productDetail.b.optString("offer_id");
                                                    // optInt returns 0 when offer_type is missing, and
                                                    // the flag below treats 0 as absent.
                                                    int offerType = productDetail.b.optInt("offer_type");
                                                    String serializedDocId = productDetail.b.optString("serializedDocid");
                                                    buyIntentOfferIdTokenList.add(offerIdToken);
                                                    buyIntentsOfferIdTokensArePresent |= !TextUtils.isEmpty(offerIdToken);
                                                    buyIntentOfferIdList.add(offerId);
                                                    buyIntentOfferIdsArePresent |= !TextUtils.isEmpty(offerId);
                                                    buyIntentOfferTypeList.add(offerType);
                                                    buyIntentOfferTypesArePresent |= offerType != 0;
                                                    buyIntentSerializedDocIdsArePresent |= !TextUtils.isEmpty(serializedDocId);
                                                    buyIntentSerializedDocIdList.add(serializedDocId);
                                                }

                                                if (!skuDetailsTokens.isEmpty()) {
                                                    extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }

                                                // Example: with two SKUs where only the second has a
                                                // token, the list ["", token] is put. With no tokens
                                                // at all, the key is left out.
                                                if (buyIntentsOfferIdTokensArePresent) {
                                                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", buyIntentOfferIdTokenList);
                                                }

                                                if (buyIntentOfferIdsArePresent) {
                                                    extraParams.putStringArrayList("SKU_OFFER_ID_LIST", buyIntentOfferIdList);
                                                }

                                                if (buyIntentOfferTypesArePresent) {
                                                    extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", buyIntentOfferTypeList);
                                                }

                                                if (buyIntentSerializedDocIdsArePresent) {
                                                    extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", buyIntentSerializedDocIdList);
                                                }

                                                // Entries from index 1 onward go to additionalSkus,
                                                // with their types in the same order; index 0 is
                                                // left out. Example: three SKUs give two entries in
                                                // each list.
                                                if (productDetailsQueryLists.size() > 1) {
                                                    for (int i = 1; i < productDetailsQueryLists.size(); ++i) {
                                                        additionalSkuList.add(((SkuDetails) productDetailsQueryLists.get(i)).b.optString("productId"));
                                                        additionalSkuTypeList.add(((SkuDetails) productDetailsQueryLists.get(i)).a());
                                                    }

                                                    extraParams.putStringArrayList("additionalSkus", additionalSkuList);
                                                    extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypeList);
                                                }
                                            }

                                            // The key exists only when some SKU had an offer
                                            // token, so this check has to follow the Bundle build.
                                            // break launch skips task submission.
                                            if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.offerIdTokensSupported) {
                                                billingResult = StoreResults.OFFER_ID_TOKENS_UNSUPPORTED;
                                                billingClient.eventLogger.log(StoreEvents.create(21, 2, billingResult));
                                                billingClient.deliverResult(billingResult);
                                                break launch;
                                            }

                                            boolean hasPackageName;
                                            // hasPackageName also feeds the debug value chosen
                                            // below.
                                            if (!TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                                                extraParams.putString("skuPackageName", skuDetails.b.optString("packageName"));
                                                hasPackageName = true;
                                            } else {
                                                hasPackageName = false;
                                            }

                                            if (!TextUtils.isEmpty((CharSequence) null)) {
                                                extraParams.putString("accountName", null);
                                            }

                                            // A PROXY_PACKAGE extra on the activity's own intent
                                            // is forwarded together with that package's
                                            // versionName. If the package manager does not know
                                            // the package, the text "package not found" is sent
                                            // instead. A null intent is only logged, and the flow
                                            // goes on.
                                            Intent sourceIntent = upgradeActivity1.getIntent();
                                            if (sourceIntent == null) {
                                                zzb.zzk("BillingClient", "Activity's intent is null.");
                                            } else if (!TextUtils.isEmpty(sourceIntent.getStringExtra("PROXY_PACKAGE"))) {
                                                String proxyPackageName = sourceIntent.getStringExtra("PROXY_PACKAGE");
                                                extraParams.putString("proxyPackage", proxyPackageName);

                                                try {
                                                    PackageInfo pInfo = billingClient.context.getPackageManager().getPackageInfo(proxyPackageName, 0);
                                                    extraParams.putString("proxyPackageVersion", pInfo.versionName);
                                                } catch (PackageManager.NameNotFoundException notFound) {
                                                    extraParams.putString("proxyPackageVersion", "package not found");
                                                }
                                            }

                                            // The first matching condition sets the value passed
                                            // to the task, and 6 is the fallback. Example:
                                            // productDetailsSupported is true but
                                            // productDetailsList is empty, packageNameSupported is
                                            // true and a packageName is present, which gives 15.
                                            int debugValue = 6;
                                            if (billingClient.productDetailsSupported && !productDetailsList.isEmpty()) {
                                                debugValue = 17;
                                            } else if (billingClient.packageNameSupported && hasPackageName) {
                                                debugValue = 15;
                                            } else if (billingClient.pendingPurchasesEnabled) {
                                                debugValue = 9;
                                            }

                                            // submit receives 5000 ms and the client's handler. A
                                            // null Future is turned into DISCONNECTED just below.
                                            purchaseTokenFuture = billingClient.submit(new LaunchFlowTask(billingClient, debugValue, productId, productType, billingFlowParams, extraParams), 5000L, null, billingClient.handler);
                                            failureReason = 78;
                                        } else {
                                            purchaseTokenFuture = billingClient.submit(new LegacyLaunchFlowTask(billingClient, productId, productType, 0), 5000L, null, billingClient.handler);
                                            failureReason = 80;
                                        }

                                        try {
                                            if (purchaseTokenFuture == null) {
                                                billingResult = StoreResults.DISCONNECTED;
                                                billingClient.eventLogger.log(StoreEvents.create(25, 2, billingResult));
                                                billingClient.deliverResult(billingResult);
                                                break launch;
                                            }

                                            // The wait blocks the thread running onClick for up to
                                            // 5000 ms while the Bundle is fetched.
                                            Bundle purchaseTokenBundle = (Bundle) purchaseTokenFuture.get(5000L, TimeUnit.MILLISECONDS);
                                            int responseCode = zzb.zzb(purchaseTokenBundle, "BillingClient");
                                            String debugMessage = zzb.zzg(purchaseTokenBundle, "BillingClient");
                                            // A non-zero code becomes a StoreResult carrying the
                                            // Bundle's debug message. The log code is 23 when a
                                            // Bundle came back, and otherwise failureReason: 78 on
                                            // the extras path or 80 on the legacy path.
                                            if (responseCode != 0) {
                                                zzb.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                billingResult = StoreResults.of(responseCode, debugMessage);
                                                billingClient.eventLogger.log(StoreEvents.create(purchaseTokenBundle != null ? 23 : failureReason, 2, billingResult));
                                                billingClient.deliverResult(billingResult);
                                                break launch;
                                            }

                                            // The PendingIntent stored under BUY_INTENT is handed
                                            // to ProxyBillingActivity, which this activity starts.
                                            // Success sets OK without calling deliverResult.
                                            Intent intent = new Intent(upgradeActivity1, ProxyBillingActivity.class);
                                            PendingIntent pendingIntent = (PendingIntent) purchaseTokenBundle.getParcelable("BUY_INTENT");
                                            intent.putExtra("BUY_INTENT", pendingIntent);
                                            upgradeActivity1.startActivity(intent);
                                            billingResult = StoreResults.OK;
                                        } catch (TimeoutException | CancellationException timeoutException) {
                                            zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", timeoutException);
                                            billingResult = StoreResults.TIMEOUT;
                                            billingClient.eventLogger.log(StoreEvents.create(4, 2, billingResult));
                                            billingClient.deliverResult(billingResult);
                                        } catch (Exception exception) {
                                            zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", exception);
                                            billingResult = StoreResults.DISCONNECTED;
                                            billingClient.eventLogger.log(StoreEvents.create(5, 2, billingResult));
                                            billingClient.deliverResult(billingResult);
                                        }
                                    }
                                }
                            }
                        }

                        // Every result that reaches this point, failures included, records the
                        // timestamp. apply writes it to disk asynchronously, so the click does not
                        // wait for the write.
                        int responseCode = billingResult.responseCode;
                        String debugMessage = billingResult.debugMessage;
                        // Remember when the purchase flow was started
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(upgradeActivity1);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("KEY_PURCHASE_FLOW_STARTED", System.currentTimeMillis());
                        editor.apply();
                        Log.d("BillingLifecycle", "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
                        break;
                    }
                }
        }
    }
}
