/*
 * Checks that banners and interstitial loads depend on the subscription flag. A free user gets a
 * home banner, a chat banner and an interstitial request; a subscribed user gets none of them.
 */
package com.taldelia.waagent.shell

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.ads.AdsIds
import com.taldelia.waagent.features.removedFeature.activitiies.MessagesActivity
import com.taldelia.waagent.flavorsTools.FlavorsFeatures
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.taldelia.waagent.removed.FreshApp
import org.junit.Rule

/** JOBS.md 5: banners and interstitials through the AdMob stand-in, for free unsubscribed users only. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @get:Rule val fresh = FreshApp()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Starts the activity, runs its posted work, and returns the ad unit of each view in the
     * frame. Any child that is not an AdView fails the cast.
     */
    private fun <T : Activity> bannerUnits(cls: Class<T>, frame: Int): List<String?> {
        val activity = Robolectric.buildActivity(cls).setup().get()
        ShadowLooper.idleMainLooper()
        val f = activity.findViewById<FrameLayout>(frame)
        return (0 until f.childCount).map { (f.getChildAt(it) as AdView).adUnitId }
    }

    /** Whether asking for an interstitial sent a request (the stand-in answers "no fill" on the main looper). */
    private fun interstitialRequested(): Boolean {
        // The looper is emptied first, so any work still queued afterwards can only come from this
        // load, whose answer arrives on the main looper.
        ShadowLooper.idleMainLooper()
        FlavorsFeatures.loadInterstitial(app)
        return !shadowOf(Looper.getMainLooper()).isIdle
    }

    @Test
    fun freeUsersGetBannersAndInterstitials() {
        assertEquals(listOf(AdsIds.bannerHomeId), bannerUnits(MainActivity::class.java, R.id.adViewFrame))
        assertEquals(listOf(AdsIds.bannerChatId), bannerUnits(MessagesActivity::class.java, R.id.bannerFrame))
        assertEquals(true, interstitialRequested())
    }

    @Test
    fun subscribedUsersGetNoAds() {
        // Set before any activity starts, so every check below runs as a subscriber.
        GeneralSharedPreferences(app).isSubscribed = true
        assertEquals(emptyList<String>(), bannerUnits(MessagesActivity::class.java, R.id.bannerFrame))
        assertEquals(false, interstitialRequested())
        assertEquals(emptyList<String>(), bannerUnits(MainActivity::class.java, R.id.adViewFrame))
    }
}
