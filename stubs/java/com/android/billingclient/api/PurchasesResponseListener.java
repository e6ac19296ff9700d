// Stand-in for Google Play Billing 4 (com.android.billingclient.api), which is not served here:
// gets the owned purchases of a product type (with the stand-in: none).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases);
}
