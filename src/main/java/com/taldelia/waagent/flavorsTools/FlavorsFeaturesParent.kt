/*
 * Declares the hooks that FlavorsFeatures implements. They cover gating pro features behind a
 * subscription screen, loading and showing banner and interstitial ads, checking subscriptions and
 * an optional native view fetched from a coroutine.
 */
package com.taldelia.waagent.flavorsTools

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.switchmaterial.SwitchMaterial

abstract class FlavorsFeaturesParent {

    /**
     * The null default belongs to this declaration, and overrides inherit it, so callers may omit
     * anotherFreeFlavorAction.
     */
    abstract fun onProFeatureClicked(
        context: Context,
        anotherFreeFlavorAction: (() -> Unit)? = null,
        proAction: () -> Unit
    )

    abstract fun onClickIntruderSelfieSwitch(
        context: Context, switch: SwitchMaterial, proAction: () -> Unit
    )

    abstract fun loadHomeBanner(activity: Activity, frameLayout: FrameLayout)

    abstract fun loadChatBanner(activity: Activity, frameLayout: FrameLayout)

    abstract fun loadInterstitial(context: Context)

    abstract fun showInterstitial(activity: Activity)

    abstract fun onUpgradeNavItemSelected(context: Context)

    abstract fun checkActiveSubscriptions(activity: Activity)

    /**
     * Because it is suspend, callers need a coroutine, and a null result means there is no view.
     */
    abstract suspend fun getNativeView(activity: Activity): View?
}
