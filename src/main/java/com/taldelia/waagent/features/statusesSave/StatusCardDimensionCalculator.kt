/*
 * Picks width and height factors by orientation, 3.05 and 2.0 in landscape and 3.2 and 4.5 in
 * portrait, checking orientation on each call.
 */
package com.taldelia.waagent.features.statusesSave

import android.content.Context
import com.taldelia.waagent.extensions.isLandscape

class StatusCardDimensionCalculator(private val context: Context) {

    fun getWidthFactor() : Double {
        return if (context.isLandscape) 3.05
        else 3.2
    }

    fun getHeightFactor() : Double {
        return if (context.isLandscape) 2.0
        else 4.5
    }

}
