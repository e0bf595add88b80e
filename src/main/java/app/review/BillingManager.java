/*
 * Wraps the Play Billing client for one in-app product whose id is premium. startConnection
 * connects and, after an OK setup, caches that product's SkuDetails in premium in the background.
 * checkPremiumOwned and onPurchasesUpdated both test purchases with isPremium and report to
 * callback with one of the two Result singletons. billingClient and callback are read without null
 * checks, so both must be assigned before any of these run.
 */
package app.review;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Talks to the store about the one in-app product, premium, and reports purchases through the
 * callback.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    public BillingClient billingClient;
    /**
     * Stays null until setup and the details query both answer OK with a premium entry; nothing
     * here retries after a failure.
     */
    public SkuDetails premium;
    public Function1<Result, Unit> callback;

    public BillingManager(DefaultConstructorMarker marker) {
    }

    /**
     * Connects to the store and, once connected, fetches premium's details for the purchase flow.
     */
    public final void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any setup code other than OK ends here, so the product details are not requested
                // on that connection.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList("premium"))
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                // The answer arrives later through the client's callback, so premium can still be
                // null right after startConnection returns.
                billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            if ("premium".equals(skuDetails.getSku())) {
                                premium = skuDetails;
                            }
                        }
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Asks the store for the owned in-app purchases and reports Success when premium is one.
     */
    public final void checkPremiumOwned() {
        // Only a match is reported: a failed query, or no owned premium, sends nothing, so this
        // path never produces Failure.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (Purchase purchase : purchases) {
                    if (isPremium(purchase)) {
                        callback.invoke(Result.Success.INSTANCE);
                        return;
                    }
                }
            }
        });
    }

    /**
     * A bought premium is acknowledged, as the store requires within three days, and reported as
     * Success; any other outcome is reported as Failure.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (isPremium(purchase)) {
                    // The acknowledgement's own result is ignored, and Success goes out without
                    // waiting for it; an already acknowledged purchase skips the call.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        billingClient.acknowledgePurchase(params, result -> { });
                    }
                    callback.invoke(Result.Success.INSTANCE);
                    // Returning here keeps the Failure below from also firing, so one update gives
                    // exactly one callback; purchases after the first premium are not examined.
                    return;
                }
            }
        }
        // Reached for a non-OK code such as USER_CANCELED, for a null list, or for a list with no
        // purchased premium, for example one holding only a purchase of coins.
        callback.invoke(Result.Failure.INSTANCE);
    }

    /**
     * Both conditions must hold, so a premium purchase in any state other than PURCHASED counts as
     * a non-match.
     */
    private static boolean isPremium(Purchase purchase) {
        return purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && purchase.getSkus().contains("premium");
    }

    public abstract static class Result {
        public static final class Success extends Result {
            public static final Success INSTANCE = new Success();
        }

        public static final class Failure extends Result {
            public static final Failure INSTANCE = new Failure();
        }
    }

    /**
     * Static holder for the shared manager; the main-screen tests null it before each test and
     * reach the activity's manager through it.
     */
    public static BillingManager instance;
}
