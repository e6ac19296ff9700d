/*
 * Integer codes separating the crop step from the use-image step.
 */
package com.taldelia.waagent.scrapping

object FragmentsReasons {
    const val REASON_CROP = 1
    const val REASON_USE_IMAGE = 2
}
