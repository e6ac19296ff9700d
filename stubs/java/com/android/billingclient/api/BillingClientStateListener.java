// Stand-in for Google Play Billing 4 (com.android.billingclient.api), which is not served here:
// told when the connection to the (absent) billing service is set up or lost.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface BillingClientStateListener {

    void onBillingSetupFinished(@NonNull BillingResult billingResult);

    void onBillingServiceDisconnected();
}
