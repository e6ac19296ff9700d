/*
 * Integer codes reporting a save's outcome: undefined, saved, already present, or failed.
 */
package com.taldelia.waagent.features.statusesSave

object SavingFeedbacks {
    const val FEEDBACK_UNDEFINED: Int = -1
    const val FEEDBACK_SAVED: Int = 1
    const val FEEDBACK_ALREADY_EXIST: Int = 2
    const val FEEDBACK_ERROR: Int = 3
}
