// Stand-in for Google Play Billing 4 (com.android.billingclient.api), which is not served here:
// told the outcome of acknowledging a purchase.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult);
}
