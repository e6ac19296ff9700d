/*
 * Runs the subscription purchase screen on top of the billing library. onCreate shows a progress
 * bar and starts a BillingConnection whose two callbacks hop onto the main thread, one to show an
 * error message and one to store the BillingClient and fill the screen from the returned
 * SkuDetails. The screen code ties each SkuDetails to a plan button by list position: 0 monthly, 1
 * yearly, 2 yearly with trial. Clicks on those buttons launch the billing flow with the stored
 * client, and onPurchasesUpdated takes the purchase result.
 */
package com.taldelia.waagent.subscriptions

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.taldelia.waagent.R
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.databinding.SubItemLayoutBinding
import com.taldelia.waagent.databinding.SubscriptionDialogLayoutBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.appName
import com.taldelia.waagent.extensions.hideStatusBar
import com.taldelia.waagent.extensions.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscriptionActivity : BaseActivity(), PurchasesUpdatedListener {
    private lateinit var binding: SubscriptionDialogLayoutBinding
    private var myBillingClient: BillingClient? = null

    /**
     * The message is a lambda, so debugLog can skip building the string.
     */
    private fun log(msg: () -> String) {
        debugLog("sub_act", msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubscriptionDialogLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideStatusBar()

        binding.closeIcon.setOnClickListener {
            log { "close icon pressed" }
            onBackPressed()
        }

        setupSubItems()

        binding.progressBar.visibility = View.VISIBLE


        // Both callbacks may arrive off the main thread, so each launches on Dispatchers.Main in
        // lifecycleScope before touching views. Those coroutines are dropped if the activity is
        // destroyed first.
        val billingHandler = BillingConnection(
            this,
            this,
            { error ->
                lifecycleScope.launch(Dispatchers.Main) {
                    log { "error received" }
                    setErrorText(error)
                }
            },
            { billingClient, skuDetails ->
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.progressBar.visibility = View.GONE
                    binding.errorText.visibility = View.GONE
                    binding.contentsLayout.root.visibility = View.VISIBLE

                    log { "list received" }
                    // The client is kept only on success, so purchase clicks and
                    // onPurchasesUpdated do nothing with it until the SKU list has loaded.
                    this@SubscriptionActivity.myBillingClient = billingClient
                    showSKUDetails(skuDetails)
                    setTrialHintText(skuDetails)
                    setAverageTextView(skuDetails)

                    binding.contentsLayout.marketingText.text =
                        getString(R.string.marketing_subscription_text, appName)

                    setButtonsClicksListener(skuDetails)
                }
            }
        )

        billingHandler.connect()
    }


    fun setupSubItems() {
        // The local extension keeps the five calls below short. Each row receives its own string
        // resource.
        fun SubItemLayoutBinding.setItemText(activity: SubscriptionActivity, @StringRes textRes: Int) {
            tickMarkText.text = activity.getString(textRes)
        }

        with(binding.contentsLayout) {
            subItemOne.setItemText(this@SubscriptionActivity, R.string.premium_plan_text_one)
            subItemTwo.setItemText(this@SubscriptionActivity, R.string.premium_plan_text_two)
            subItemThree.setItemText(this@SubscriptionActivity, R.string.premium_plan_text_five)
            subItemFour.setItemText(this@SubscriptionActivity, R.string.premium_plan_text_four)
            subItemFive.setItemText(this@SubscriptionActivity, R.string.premium_plan_text_three)

        }
    }

    private fun setButtonsClicksListener(skuDetails: List<SkuDetails>) {
        // Each listener captures its index, so button i always buys skuDetails[i]. If the client
        // is still null, the click does nothing.
        buttonsList.indices.forEach { i ->
            buttonsList[i].setOnClickListener {
                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails[i])
                    .build()

                myBillingClient?.launchBillingFlow(
                    this,
                    flowParams
                )
            }
        }
    }


    private fun setAverageTextView(skuDetails: List<SkuDetails>) {
        // The monthly figure comes from the yearly SKU at index 1. Its micros are divided by 12 as
        // a Long before being turned into currency units. The discount is that per-month cost as a
        // whole percentage of the price at index 0. Example: yearly 60,000,000 micros gives
        // 5,000,000 per month, which is 5.0. With a monthly price of 10,000,000 micros (10.0), the
        // result is 5.0 / 10.0 * 100 = "50".
        val currencyCode = skuDetails[1].run { priceCurrencyCode }
        val currencyValue = skuDetails[1].run { priceAmountMicros / 12 }
            .toDouble()
            .div(1_000_000)
        val discount =
            ((currencyValue / (skuDetails[0].run { priceAmountMicros }.toDouble()
                .div(1_000_000))) * 100).toInt()
                .toString()

        binding.contentsLayout.averageTextView.text =
            this.getString(R.string.subscription_average_text, currencyCode, currencyValue, discount)
    }


    private fun setTrialHintText(skuDetails: List<SkuDetails>) {
        if(skuDetails.isNotEmpty()) {
            // The trial plan is taken to be the last SKU, matching the third button.
            val trialSku = skuDetails.last()
            binding.contentsLayout.trialHint.text = getString(R.string.trial_hint_text, trialSku.price)
        }
    }

    /**
     * Lazy, so the binding fields are read only on first use, which comes after onCreate has set
     * binding.
     */
    private val buttonsList: List<Button> by lazy {
        mutableListOf(
            binding.contentsLayout.monthlyPlanBtn,
            binding.contentsLayout.yearlyPlanBtn,
            binding.contentsLayout.yearlyWithTrialPlanBtn
        )
    }


    private fun showSKUDetails(skuDetailsList: List<SkuDetails>) {
        // Position-based pairing needs exactly one SKU per button. Any other count throws and ends
        // the success callback.
        if(skuDetailsList.size != buttonsList.size)
            throw RuntimeException("lists are not equal")

        (skuDetailsList).indices.forEach { i ->
            val skuDetails = skuDetailsList[i]
            log {
                "sku detail pos: $i --> ${skuDetails.title}"
            }


            // Drop the trailing " (...)" part of the title when present
            var neededStr = skuDetails.title.let {
                try {
                    // If the title has no "(", indexOf returns -1 and the end index -2 throws. The
                    // same happens when "(" is the first character. The catch then keeps the whole
                    // title. Example: "Monthly (App)" gives "Monthly".
                    it.substring(0, it.indexOf("(") - 1)
                } catch (e: StringIndexOutOfBoundsException) {
                    it
                }
            }

            val price = skuDetails.price

            buttonsList[i].let {btn ->
                if(i < 2) {
                    neededStr = getString(R.string.sku_btn_text, neededStr, price, getSubscriptionPeriod(i))
                    btn.text = neededStr
                } else {
                    btn.text = getString(R.string.try_premium_for_free_btn_text)

                }
            }


        }

        log { "done put sku details " }
    }

    private fun getSubscriptionPeriod(pos: Int): String? {
        // Returns null for any position other than 0 or 1. showSKUDetails calls it only for those
        // two.
        return when (pos) {
            0 -> getString(R.string.month_text)
            1 -> getString(R.string.year_text)
            else -> null
        }
    }

    private fun setErrorText(error: BillingConnectionsError) {
        val errorMsg: String = getString(
            when (error) {
                BillingConnectionsError.NO_INTERNET -> R.string.no_internet_connection
                BillingConnectionsError.SKU_DETAILS_NOT_OK ->  R.string.failed_to_get_sub_info
                BillingConnectionsError.CODE_NOT_OK ->  R.string.billing_connection_disconnected
                BillingConnectionsError.DISCONNECTED ->  R.string.billing_connection_disconnected
                BillingConnectionsError.FEATURE_NOT_SUPPORTED -> R.string.subscription_not_supported
            }
        )
        // The contents and the spinner are hidden so that only the error text remains.
        arrayOf(
            binding.contentsLayout.root,
            binding.progressBar
        ).forEach {
            it.visibility = View.GONE
        }
        binding.errorText.visibility = View.VISIBLE
        binding.errorText.text = errorMsg
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val resultCode = billingResult.responseCode
        // Purchases go to SubscriptionHandler only when the result is OK, the list is non-null and
        // a client was stored. Every other outcome shows the same cancelled toast.
        if (resultCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            myBillingClient?.let {
                SubscriptionHandler(this, it).handleSubscription(purchases)
            } ?: let {
                toast(msgResId = R.string.subscription_cancelled)

            }
        } else {
            toast(msgResId = R.string.subscription_cancelled)

        }
    }


}
