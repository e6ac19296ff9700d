/*
 * Adds an adaptive anchored banner AdView to a given frame and reveals the frame once an ad
 * arrives. loadBanner first checks isNormalUser and isFreeVersion, then sizes the banner from the
 * frame's laid-out width, or the display width if layout hasn't happened, adds the view and
 * requests the ad. A failed load is only logged. getAdSizeNewApi computes the same size from
 * activity.display and its real metrics.
 */
package com.taldelia.waagent.ads

import android.app.Activity
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.taldelia.waagent.constants.isFreeVersion
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.isNormalUser

class BannersLoader(private val activity: Activity, private val bannerFrame: FrameLayout) {

    private fun log(msg: () -> String) = debugLog("bann_fr", msg)

    /**
     * Every call that passes the check appends a new AdView to bannerFrame; no earlier view is
     * removed here.
     */
    fun loadBanner(id: String) {
        // Nothing is added unless the user is a normal user and the build is the free version.
        if (!activity.isNormalUser || !isFreeVersion)
            return

        // Create an ad request.
        val adSize = getAdSizeOldApi()
        val adRequest = AdRequest.Builder().build()

        val adView = AdView(activity)
        bannerFrame.addView(adView)

        adView.adUnitId = id
        adView.setAdSize(adSize)
        adView.loadAd(adRequest)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                log {"ad loaded"}
                // The frame is shown only here, so after a failed load its visibility stays as it
                // was.
                bannerFrame.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                log {"ad failed to load with $loadAdError"}
            }
        }
    }

    private fun getAdSizeNewApi(): AdSize {
        val display = activity.display
        val outMetrics = DisplayMetrics()
        // When activity.display is null the metrics are left unfilled.
        display?.getRealMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = bannerFrame.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // The adaptive size takes a width in dp, so pixels are divided by density; for example
        // 1080 px at density 2.75 gives 392.7, truncated to 392.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity,
            adWidth
        )
    }


    private fun getAdSizeOldApi(): AdSize {
        // Uses the window manager's default display with getMetrics, whereas getAdSizeNewApi reads
        // getRealMetrics from activity.display.
        val display: Display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = bannerFrame.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity,
            adWidth
        )
    }
}
