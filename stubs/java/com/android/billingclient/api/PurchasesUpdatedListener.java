// Stand-in for Google Play Billing 4 (com.android.billingclient.api), which is not served here:
// told the outcome of a purchase flow (with the stand-in: USER_CANCELED and no purchases).
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases);
}
