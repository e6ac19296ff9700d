/*
 * Decides what happens when a pro feature is used and runs this flavor's ads and subscription
 * check. When context.isIllegibleForProFeatures is true, the supplied proAction runs; otherwise
 * SubscriptionActivity is opened instead. Banner and interstitial calls hand off to BannersLoader
 * and InterstitialLoader, and no native view is supplied.
 */
package com.taldelia.waagent.flavorsTools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import com.taldelia.waagent.ads.AdsIds
import com.taldelia.waagent.ads.BannersLoader
import com.taldelia.waagent.ads.InterstitialLoader
import com.taldelia.waagent.extensions.isIllegibleForProFeatures
import com.taldelia.waagent.subscriptions.ActiveSubChecker
import com.taldelia.waagent.subscriptions.SubscriptionActivity

object FlavorsFeatures : FlavorsFeaturesParent() {

    private fun startSubActivity(context: Context) {
        val subActivity = Intent(context, SubscriptionActivity::class.java)
        context.startActivity(subActivity)
    }

    override fun onProFeatureClicked(
        context: Context,
        anotherFreeFlavorAction: (() -> Unit)?,
        proAction: () -> Unit
    ) {
        // When the flag is false, the optional free-flavor action runs before the subscription
        // screen is started.
        if (context.isIllegibleForProFeatures)
            proAction()
        else {
            anotherFreeFlavorAction?.invoke()
            startSubActivity(context)
        }
    }

    override fun onClickIntruderSelfieSwitch(
        context: Context, switch: SwitchMaterial, proAction: () -> Unit
    ) {
        if (context.isIllegibleForProFeatures)
            proAction()
        else {
            // This call only installs a listener. Each later toggle opens the subscription screen,
            // and a switch turned on is set back to off.
            switch.setOnCheckedChangeListener { _, isChecked ->
                if(isChecked)
                    switch.isChecked = false
                startSubActivity(context)
            }
        }
    }

    override fun loadHomeBanner(activity: Activity, frameLayout: FrameLayout) {
        BannersLoader(activity, frameLayout).loadBanner(AdsIds.bannerHomeId)
    }

    override fun loadChatBanner(activity: Activity, frameLayout: FrameLayout) {
        BannersLoader(activity, frameLayout).loadBanner(AdsIds.bannerChatId)
    }

    override fun loadInterstitial(context: Context) {
        InterstitialLoader.load(context)
    }

    override fun showInterstitial(activity: Activity) {
        InterstitialLoader.showAd(activity)
    }

    override fun onUpgradeNavItemSelected(context: Context) {
        startSubActivity(context)
    }

    override fun checkActiveSubscriptions(activity: Activity) {
        // The callback ignores both of its arguments, so nothing here uses the check's result.
        ActiveSubChecker(activity) { _, _ -> }.check()
    }

    override suspend fun getNativeView(activity: Activity): View? {
        // Returning null tells callers that this flavor has no native view to show.
        return null
    }
}
