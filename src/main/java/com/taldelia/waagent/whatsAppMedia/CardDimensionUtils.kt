/*
 * Sizes grid cards by screen orientation. Four columns are used in landscape and two in portrait,
 * and each card's width is the screen width split evenly across that count.
 */
package com.taldelia.waagent.whatsAppMedia

import android.content.Context

import com.taldelia.waagent.extensions.screenWidth
import com.taldelia.waagent.extensions.isLandscape

class CardDimensionUtils(private val context: Context) {
    fun getLayoutWidth(): Int {
        // For example, a screen width of 1080 in portrait gives 1080 / 2 = 540, times .99 = 534.6,
        // truncated to 534.
        return (context.screenWidth / getWidthFactor() * .99).toInt()
    }

    fun getSpanCount(): Int {
        return getSpanCount(context)
    }

    private fun getWidthFactor(): Double {
        return getSpanCount().toDouble()
    }

    companion object {

        const val LANDSCAPE_SPAN_COUNT = 4
        const val PORTRAIT_SPAN_COUNT = 2

        fun getSpanCount(context: Context): Int {
            return if (context.isLandscape)
                LANDSCAPE_SPAN_COUNT
            else
                PORTRAIT_SPAN_COUNT
        }
    }
}
