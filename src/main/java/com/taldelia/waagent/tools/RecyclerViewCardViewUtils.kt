/*
 * Converts card dimension resources from pixels to dp and turns a column width in dp into a column
 * count for the current screen. The width helpers feed calculateNoOfColumns: each reads pixel
 * sizes, divides them by the display density and returns dp.
 */
package com.taldelia.waagent.tools

import android.content.Context

import com.taldelia.waagent.R

object RecyclerViewCardViewUtils {
    fun calculateNoOfColumns(
        context: Context,
        columnWidthDp: Float
    ): Int { // For example columnWidthDp=180
        val displayMetrics = context.resources.displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
        // For example, a 411 dp screen with 180 dp columns gives 2.28 + 0.5 = 2.78, truncated to
        // 2, while a 450 dp screen gives 2.5 + 0.5 = 3.
        return (screenWidthDp / columnWidthDp + 0.5).toInt() // +0.5 for correct rounding to int.
    }

    fun getColumnWidthForIntruderImage(context: Context): Float {
        // Card width plus its start and end margins, each converted to dp on its own.
        return context.resources.getDimensionPixelSize(R.dimen.intruder_card_view_width)
            .div(getDensity(context)) +
                context.resources.getDimensionPixelSize(R.dimen.intruder_image_card_margin_start)
                    .div(getDensity(context)) +
                context.resources.getDimensionPixelSize(R.dimen.intruder_image_card_margin_end)
                    .div(getDensity(context))
    }

    fun getColumnWidthOfStatusCard(context: Context): Float {
        val width = context.resources.getDimensionPixelSize(R.dimen.card_view_width)
            .div(getDensity(context))
        // The start margin is evaluated but not added to the width.
        context.resources.getDimensionPixelSize(R.dimen.card_view_start_margin)
            .div(getDensity(context))
        return width
    }

    private fun getDensity(context: Context) = context.resources.displayMetrics.density
}
