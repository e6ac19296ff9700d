package com.taldelia.waagent.shell

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import com.taldelia.waagent.subscriptions.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.taldelia.waagent.removed.FreshApp
import org.junit.Rule

/** JOBS.md 4: the subscription screen over the (unpaid) Play Billing stand-in, and the check on main start. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    @get:Rule val fresh = FreshApp()

    private val app = RuntimeEnvironment.getApplication()

    private fun SubscriptionActivity.text(id: Int) = "${findViewById<TextView>(id).text}"

    @Test
    fun subscriptionScreenListsPlansAndBuyingRunsTheBillingFlow() {
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)
        assertEquals(
            listOf("Monthly Premium: \$2.99 / month", "Yearly Premium: \$19.99 / year", "Try premium for free"),
            listOf(R.id.monthly_plan_btn, R.id.yearly_plan_btn, R.id.yearly_with_trial_plan_btn).map { activity.text(it) })
        assertEquals("Free trial, then \$19.99", activity.text(R.id.trial_hint))
        assertEquals("Yearly: only USD 1.67 a month (55% of the monthly price)", activity.text(R.id.average_text_view))

        activity.findViewById<Button>(R.id.yearly_plan_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("The purchase was cancelled.", ShadowToast.getTextOfLatestToast())
        assertFalse(GeneralSharedPreferences(app).isSubscribed)
    }

    @Test
    fun okAnswerWithoutPurchaseListIsReportedAsCancelled() {
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), null)
        assertEquals("The purchase was cancelled.", ShadowToast.getTextOfLatestToast())
        assertFalse(GeneralSharedPreferences(app).isSubscribed)
    }

    @Test
    fun mainStartClearsTheSubscribedFlagWhenNoPurchaseIsOwned() {
        GeneralSharedPreferences(app).isSubscribed = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertFalse(GeneralSharedPreferences(app).isSubscribed)
    }
}
