/*
 * Opens a new billing connection, asks for the user's subscription purchases and records the
 * outcome. An OK but empty list sets the stored subscribed flag to false. A non-empty list goes to
 * SubscriptionHandler, which sets the flag and takes over ending the connection.
 */
package com.taldelia.waagent.subscriptions

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.prefs.GeneralSharedPreferences

class ActiveSubChecker(private val activity: Activity, private val purchasesUpdatedListener: PurchasesUpdatedListener) {
    private fun log(msg: () -> String) = debugLog("ac_s_ch", msg)

    fun check() {
        val client = BillingClient.newBuilder(activity)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                log { "billing setup finished" }
                // The query runs only after setup has finished. A non-OK response ends the
                // connection and leaves the stored flag as it was.
                client.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result: BillingResult, list: MutableList<Purchase> ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        log { "OK result, list size: ${list.size}" }
                        if (list.isEmpty()) {
                            val prefs = GeneralSharedPreferences(activity)
                            prefs.isSubscribed = false
                            return@queryPurchasesAsync
                        }
                        // The handler gets this same client and ends the connection itself,
                        // waiting for any pending acknowledgement to be answered first.
                        val subscriptionHandler = SubscriptionHandler(activity, client)
                        subscriptionHandler.handleSubscription(list)
                    } else {
                        log { "not ok result" }
                        client.endConnection()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                client.endConnection()
            }
        })
    }
}
