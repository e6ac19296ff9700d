/*
 * Supplies the ad unit ID strings for native, home and chat banner, and interstitial ads, picking
 * between two fixed sets by the private isDebug flag.
 */
package com.taldelia.waagent.ads

object AdsIds {
    val nativeAdId get() = if (isDebug) TEST_NATIVE else "ca-app-pub-0000000000000000/NATIVE_AD_UNIT_ID"
    val bannerHomeId get() = if (isDebug) TEST_BANNER else "ca-app-pub-0000000000000000/BANNER_HOME_AD_UNIT_ID"
    val bannerChatId get() = if (isDebug) TEST_BANNER else "ca-app-pub-0000000000000000/BANNER_CHAT_AD_UNIT_ID"
    val interstitialId get() = if (isDebug) TEST_INTERSTITIAL else "ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_ID"

    /**
     * Returns false as written, so every getter yields its second string; the getters re-read it
     * on each access rather than caching it.
     */
    private val isDebug: Boolean
        get() {
            return false
        }

    private const val TEST_BANNER = "ca-app-pub-3940256099942544/6300978111"
    private const val TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712"
    private const val TEST_NATIVE = "ca-app-pub-3940256099942544/2247696110"
}
