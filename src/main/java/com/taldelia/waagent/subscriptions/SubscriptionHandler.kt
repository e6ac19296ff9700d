/*
 * Records subscription purchases in the stored subscribed flag and acknowledges any that are not
 * yet acknowledged. The billing connection it is given is ended once nothing is waiting for a
 * reply. It accepts either a whole list or a single purchase.
 */
package com.taldelia.waagent.subscriptions

import android.app.Activity
import android.view.View
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.material.snackbar.Snackbar
import com.taldelia.waagent.R
import com.taldelia.waagent.prefs.GeneralSharedPreferences

class SubscriptionHandler(private val activity: Activity, private val billingClient: BillingClient) {

    val prefs = GeneralSharedPreferences(activity)

    fun handleSubscription(list: List<Purchase>? = null, purchase: Purchase? = null) {
        // A given list takes precedence over the single purchase. With neither, purchases is null
        // and the loop does nothing.
        val purchases = list ?: if (purchase != null) listOf(purchase) else null
        purchases?.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
                prefs.isSubscribed = true
            if (!purchase.isAcknowledged)
                acknowledgePurchase(activity, billingClient, purchase)
        }
        // an acknowledgement needs the connection until it is answered: it ends the connection then
        if (purchases.orEmpty().all { it.isAcknowledged })
            // With null or empty input, all() is true, so the connection ends at once.
            billingClient.endConnection()
    }

    companion object {
        private fun acknowledgePurchase(
            activity: Activity,
            billingClient: BillingClient,
            purchase: Purchase
        ) {
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()

            // Once billing replies, this ends the connection and shows a long snackbar on the
            // activity's content view.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                billingClient.endConnection()
                val v = activity.findViewById<View>(android.R.id.content)
                Snackbar.make(
                    v,
                    activity.getString(R.string.subs_snack_bar_msg),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }
}
