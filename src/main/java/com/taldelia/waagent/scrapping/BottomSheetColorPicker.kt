/*
 * Shows a bottom-sheet color picker with a fixed palette of 24 hex colors; the chosen hex is saved
 * to preferences as the scrapping background color before the caller's callback runs, so callers
 * that redraw read the new value.
 */
package com.taldelia.waagent.scrapping

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.github.dhaval2404.colorpicker.MaterialColorPickerDialog
import com.github.dhaval2404.colorpicker.model.ColorShape
import com.github.dhaval2404.colorpicker.model.ColorSwatch
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.prefs.GeneralSharedPreferences

object BottomSheetColorPicker {
    /**
     * Passed as the dialog's default color; it also appears first in the palette.
     */
    private const val defaultColor = "#000000"
    /**
     * Entries are #RRGGBB strings, the same format ImageUtils later hands to Color.parseColor.
     */
    private val colors = arrayOf(
        "#000000",
        "#FFFFFF",
        "#82cb6c",
        "#a3befb",
        "#fa5179",
        "#4ca5c9",
        "#8bb613",
        "#4de765",
        "#3933a8",
        "#229fef",
        "#f66775",
        "#fae3df",
        "#9925ca",
        "#d77b3a",
        "#893923",
        "#432e27",
        "#2d6d94",
        "#0182e0",
        "#c385e0",
        "#2fcff4",
        "#e5bd05",
        "#a6dcbf",
        "#86d161",
        "#ffb06f"
    )

    private fun log(msg: () -> String) = debugLog("bo_sh_d", msg)

    fun show(context: Context, fragmentManager: FragmentManager, customAction: () -> Unit) {
        // Prefs are created per call and captured by the listener that writes the selection.
        val prefs = GeneralSharedPreferences(context)

        MaterialColorPickerDialog
            .Builder(context)
            .setTitle(context.getString(R.string.color_picker_dialog_title))
            .setColorShape(ColorShape.CIRCLE)
            .setColorSwatch(ColorSwatch._50)
            .setDefaultColor(defaultColor)
            .setColorListener { _, colorHex ->   // Handle Color Selection
                prefs.setSavedScrappingColor(colorHex)
                customAction()
            }
            .setColors(colors)
            .setTickColorPerCard(true)
            .build()
            .showBottomSheet(fragmentManager)
    }
}
