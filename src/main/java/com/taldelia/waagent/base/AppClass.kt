/*
 * Application class that runs the parent's setup, then starts the Google Mobile Ads SDK, and holds
 * a package-name constant that PiracyChecker compares against the running app.
 */
package com.taldelia.waagent.base

import com.google.android.gms.ads.MobileAds
import com.taldelia.waagent.extensions.debugLog

class AppClass : AppClassParent() {

    companion object {

        private const val part_1 = "c"
        private const val part_2 = "o"
        private const val part_3 = "m."
        private const val part_4 = "i"
        private const val part_5 = "nd"
        private const val part_6 = "eg"
        private const val part_7 = "y."
        private const val part_8 = "wa"
        private const val part_9 = "ag"
        private const val part_10 = "e"
        private const val part_11 = "nt"
        /**
         * Joined from the eleven private pieces above when the class loads; if it differs from
         * context.packageName, PiracyChecker.isHacked returns true.
         */
        val pn = part_1 + part_2 + part_3 + part_4 + part_5 + part_6 + part_7 + part_8 + part_9 + part_10 + part_11
    }

    private fun log(msg: () -> String) {
        debugLog("app_cl_ch", msg)
    }

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this) {}
    }
}
