/*
 * Robolectric tests that add purchases to BillingClient.testPurchases and check that the app marks
 * the user as subscribed and acknowledges the purchase. Each test adds purchases with pay, drives
 * SubscriptionActivity or MainActivity, and idles the main looper so queued callbacks run. It then
 * reads isSubscribed from GeneralSharedPreferences. unpay empties the list after every test.
 */
package com.android.billingclient.api

import android.widget.Button
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import com.taldelia.waagent.subscriptions.SubscriptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import com.taldelia.waagent.removed.FreshApp
import org.junit.Rule

/**
 * JOBS.md 4 with the Play Billing stand-in set to paid (only a test in this package can): purchase
 * handling sets pro and acknowledges the purchase.
 */
@RunWith(RobolectricTestRunner::class)
class PaidSubscriptionTest {

    @get:Rule val fresh = FreshApp()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a Purchase from JSON whose purchaseState and token both carry the given state, for
     * example pay(4) gives token-4, so two purchases in one test stay distinct. acknowledged
     * starts false, so a true value later shows that the app acknowledged it.
     */
    private fun pay(state: Int) = Purchase(
        """{"productId":"wa_agent_yearly_0d_trial","purchaseToken":"token-$state","purchaseState":$state,"acknowledged":false}""",
        "signature").also { BillingClient.testPurchases.add(it) }

    /**
     * testPurchases is reached through the class rather than an instance, so it would keep this
     * test's purchases for the next test unless it is cleared here.
     */
    @After
    fun unpay() = BillingClient.testPurchases.clear()

    @Test
    fun buyingAPlanSetsProAndAcknowledgesThePurchase() {
        val purchase = pay(0)
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        // Runs the main-looper work posted during setup before the plan button is clicked.
        ShadowLooper.idleMainLooper()

        activity.findViewById<Button>(R.id.yearly_plan_btn).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(GeneralSharedPreferences(app).isSubscribed)
        assertTrue(purchase.isAcknowledged)
    }

    @Test
    fun mainStartSetsProOnlyForACompletedPurchase() {
        // State 4 is the pending case, and it must leave isSubscribed false.
        pay(4) // pending
        Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertFalse(GeneralSharedPreferences(app).isSubscribed)

        // The pending purchase stays in the list, so this second start sees both purchases and
        // must subscribe only because of the completed one.
        val completed = pay(0)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // Pairing the two flags lets a single assertion check both the subscription and the
        // acknowledgement.
        assertEquals(true to true, GeneralSharedPreferences(app).isSubscribed to completed.isAcknowledged)
    }
}
