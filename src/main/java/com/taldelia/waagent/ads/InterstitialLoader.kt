/*
 * Holds at most one loaded interstitial ad in a process-wide object and shows it on request. load
 * asks for an ad only for normal users of the free version and only while no ad is held. Its
 * callback stores the ad and attaches a full-screen callback. showAd displays the held ad and
 * otherwise does nothing. Once an ad reports it was shown, the slot is cleared and load runs again
 * with the context captured at load time, so the next ad is fetched before the next showAd call.
 */
package com.taldelia.waagent.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.taldelia.waagent.constants.isFreeVersion
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.isNormalUser

object InterstitialLoader {
    private fun log(msg: () -> String) = debugLog("int_loa", msg)
    /**
     * Shared by all callers; null means no ad is ready, whether none was requested, a request is
     * pending or it failed.
     */
    private var myAd: InterstitialAd? = null

    fun showAd(activity: Activity) {
        log {"show ad called, is ad null? ${myAd == null}"}
        // Copied to a local so the null check and show use the same reference.
        val myNotNullAd = myAd
        if (myNotNullAd != null)
            myNotNullAd.show(activity)
    }

    fun load(context: Context) {
        log {"load called, is ad null? ${myAd == null}"}

        if (!context.isNormalUser || !isFreeVersion)
            return

        // Only a held ad stops a request; while a request is still pending this is null, so
        // overlapping calls each start one.
        if (myAd != null)
            return

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context,
            AdsIds.interstitialId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    log {"ad failed to load with $p0"}
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    log {"ad loaded"}
                    myAd = ad
                    setFullScreenContentCallback(myAd, context)
                }
            })
    }

    private fun setFullScreenContentCallback(interstitialAd: InterstitialAd?, context: Context) {
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                log {"ad dismissed"}
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                super.onAdFailedToShowFullScreenContent(p0)
                log {"ad failed to show"}
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                log {"ad has been shown"}
                // Cleared on show rather than on dismiss, so the same ad is never shown twice and
                // the reload begins while it is on screen.
                myAd = null
                load(context)
            }
        }
    }
}
