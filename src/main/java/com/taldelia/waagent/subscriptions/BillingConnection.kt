/*
 * Connects to billing, confirms that subscriptions are supported, then fetches details for the
 * subscription IDs from ProductsIDs. On success, onDataReady receives both the live client and the
 * details, so the caller owns the connection from then on. Each failed step instead calls onError
 * with its matching BillingConnectionsError value.
 */
package com.taldelia.waagent.subscriptions

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

class BillingConnection (private val activity: Activity, private val purchasesUpdatedListener: PurchasesUpdatedListener,
                         private val onError: (BillingConnectionsError) -> Unit,
                         private val onDataReady: (BillingClient, List<SkuDetails>) -> Unit) {

    fun connect() {
        val billingClient =
            BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()
        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The checks run in order: the setup code, then subscription support, then the
                // details query. The first one that fails decides which error is reported.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    if (isServiceSupported(billingClient)) {
                        val skuDetailsParam = SkuDetailsParams.newBuilder()
                            .setSkusList(ProductsIDs.getSkuList())
                            .setType(BillingClient.SkuType.SUBS).build()
                        billingClient.querySkuDetailsAsync(skuDetailsParam) { result, skuDetailsList ->
                            if (result.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                onDataReady(billingClient, skuDetailsList)
                            } else {
                                onError(BillingConnectionsError.SKU_DETAILS_NOT_OK)
                            }
                        }
                    } else {
                        onError(BillingConnectionsError.FEATURE_NOT_SUPPORTED)
                    }
                } else {
                    onError(BillingConnectionsError.CODE_NOT_OK)
                }
            }

            // This can fire whenever the service drops, including after onDataReady, so onError
            // may follow a success.
            override fun onBillingServiceDisconnected() {
                onError(BillingConnectionsError.DISCONNECTED)
            }
        })
    }


    /**
     * Support is judged only by an OK response code. Any other code counts as unsupported.
     */
    private fun isServiceSupported(bc: BillingClient): Boolean {
        val billingResult: BillingResult =
            bc.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        return billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }
}
