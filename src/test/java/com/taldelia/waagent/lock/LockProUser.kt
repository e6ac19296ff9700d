package com.android.billingclient.api

/**
 * Test side of the billing stand-in for the app-lock tests: one completed subscription (only code
 * in this package can set one), so the main screen's subscription check makes the user pro.
 */
object LockProUser {
    fun subscribe() {
        BillingClient.testPurchases.add(Purchase("""{"productId":"wa_agent_yearly_0d_trial","purchaseToken":"lock"}""", "signature"))
    }

    fun unsubscribe() = BillingClient.testPurchases.clear()
}
