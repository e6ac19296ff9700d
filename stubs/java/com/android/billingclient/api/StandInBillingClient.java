// Stand-in for Google Play Billing 4 (com.android.billingclient.api), which is not served here:
// the BillingClient that build() returns. Answers come on the main thread, posted as the service
// would send them: products from stand_in_skus.json, no purchases (unless a test filled
// BillingClient.testPurchases), a purchase flow that reports USER_CANCELED.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class StandInBillingClient extends BillingClient {

    static final String CATALOGUE = "stand_in_skus.json";

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    StandInBillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult ok() {
        return result(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
    }

    @Override
    public boolean isReady() {
        return state == CONNECTED;
    }

    @Override
    public void startConnection(@NonNull BillingClientStateListener listener) {
        if (state == CONNECTED) {
            mainHandler.post(() -> listener.onBillingSetupFinished(ok()));
            return;
        }
        if (state == CLOSED) {
            mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                    "Client was already closed and can't be reused. Please create another instance.")));
            return;
        }
        state = CONNECTING;
        mainHandler.post(() -> {
            if (state == CONNECTING) {
                state = CONNECTED;
                listener.onBillingSetupFinished(ok());
            }
        });
    }

    @Override
    public void endConnection() {
        state = CLOSED;
    }

    @NonNull
    @Override
    public BillingResult isFeatureSupported(@NonNull String feature) {
        if (!isReady()) {
            return disconnected();
        }
        if (FeatureType.SUBSCRIPTIONS.equals(feature) || FeatureType.SUBSCRIPTIONS_UPDATE.equals(feature)) {
            return ok();
        }
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported by the stand-in.");
    }

    @Override
    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener) {
        mainHandler.post(() -> {
            if (!isReady()) {
                listener.onSkuDetailsResponse(disconnected(), null);
                return;
            }
            List<SkuDetails> catalogue;
            try {
                catalogue = loadCatalogue();
            } catch (IOException | JSONException e) {
                listener.onSkuDetailsResponse(result(BillingResponseCode.ERROR, "Cannot read " + CATALOGUE + ": " + e), null);
                return;
            }
            List<SkuDetails> found = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                for (SkuDetails details : catalogue) {
                    if (details.getSku().equals(sku) && details.getType().equals(params.getSkuType())) {
                        found.add(details);
                        break;
                    }
                }
            }
            listener.onSkuDetailsResponse(ok(), found);
        });
    }

    @Override
    public void queryPurchasesAsync(@NonNull String skuType, @NonNull PurchasesResponseListener listener) {
        mainHandler.post(() -> {
            if (!isReady()) {
                listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
                return;
            }
            // Only a SUBS query sees testPurchases; an INAPP query always gets an empty list,
            // whereas Play reports owned items of either type.
            List<Purchase> owned = SkuType.SUBS.equals(skuType)
                    ? new ArrayList<>(testPurchases) : new ArrayList<>();
            listener.onQueryPurchasesResponse(ok(), owned);
        });
    }

    @NonNull
    @Override
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        String sku = params.getSkuDetails().getSku();
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : testPurchases) {
            if (purchase.getSkus().contains(sku)) {
                bought.add(purchase);
            }
        }
        // No purchase screen opens. The call returns OK, then the listener gets USER_CANCELED, or
        // OK with the matching testPurchases.
        mainHandler.post(() -> {
            if (bought.isEmpty()) {
                purchasesUpdatedListener.onPurchasesUpdated(
                        result(BillingResponseCode.USER_CANCELED, "No purchase is made with the billing stand-in."), null);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(ok(), bought);
            }
        });
        return ok();
    }

    @Override
    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
                                    @NonNull AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> {
            if (!isReady()) {
                listener.onAcknowledgePurchaseResponse(disconnected());
                return;
            }
            // Only a token found in testPurchases is acknowledged; any other token gives
            // ITEM_NOT_OWNED, and Play is never asked.
            for (Purchase purchase : testPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.markAcknowledged();
                    listener.onAcknowledgePurchaseResponse(ok());
                    return;
                }
            }
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token."));
        });
    }

    /** The products of stand_in_skus.json (an object whose "skus" array holds Play's SKU JSON). */
    static List<SkuDetails> loadCatalogue() throws IOException, JSONException {
        try (InputStream in = StandInBillingClient.class.getResourceAsStream(CATALOGUE)) {
            if (in == null) {
                throw new IOException(CATALOGUE + " is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JSONArray skus = new JSONObject(text).getJSONArray("skus");
            List<SkuDetails> list = new ArrayList<>();
            for (int i = 0; i < skus.length(); i++) {
                list.add(new SkuDetails(skus.getJSONObject(i).toString()));
            }
            return Collections.unmodifiableList(list);
        }
    }
}
