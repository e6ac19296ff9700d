/*
 * Returns true only when the rate-us flag is set and both counters pass; a launch count of 0 also
 * satisfies the modulo test.
 */
package com.taldelia.waagent.rateRequest

import android.content.Context
import com.taldelia.waagent.prefs.GeneralSharedPreferences

class RateRequestCriteria(private val context: Context) {

    fun isMet(): Boolean {
        val prefs = GeneralSharedPreferences(context)
        return prefs.shouldShowRateUsDialog
                && prefs.getLaunchesCount() % 10 == 0 // every 10th launch
                && prefs.getTotalDetectedMessages() >= 3 // and 3 detected messages
    }
}
