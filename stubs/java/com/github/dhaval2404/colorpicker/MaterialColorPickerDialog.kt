// Stand-in for the ColorPicker library's MaterialColorPickerDialog (com.github.dhaval2404.colorpicker):
// the builder calls the app makes, shown as a plain AlertDialog listing the colours (a coloured mark
// and the hex code, the default one ticked); tapping one calls the ColorListener and closes it.
package com.github.dhaval2404.colorpicker

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.FragmentManager
import com.github.dhaval2404.colorpicker.listener.ColorListener
import com.github.dhaval2404.colorpicker.model.ColorShape
import com.github.dhaval2404.colorpicker.model.ColorSwatch

/**
 * The tick-per-card flag is stored here but never read, while the library's picker draws a grid of
 * colour cards and uses that flag to choose each card's tick colour.
 */
class MaterialColorPickerDialog private constructor(
    private val context: Context,
    private val title: String?,
    private val colorShape: ColorShape,
    private val colorSwatch: ColorSwatch,
    private val defaultColor: String?,
    private val colors: List<String>,
    private val tickColorPerCard: Boolean,
    private val colorListener: ColorListener?
) {

    class Builder(private val context: Context) {
        private var title: String? = null
        private var colorShape = ColorShape.CIRCLE
        private var colorSwatch = ColorSwatch._300
        private var defaultColor: String? = null
        private var colors: List<String>? = null
        private var tickColorPerCard = false
        private var colorListener: ColorListener? = null

        fun setTitle(title: String): Builder = apply { this.title = title }

        fun setColorShape(colorShape: ColorShape): Builder = apply { this.colorShape = colorShape }

        fun setColorSwatch(colorSwatch: ColorSwatch): Builder = apply { this.colorSwatch = colorSwatch }

        fun setDefaultColor(color: String): Builder = apply { this.defaultColor = color }

        fun setColorListener(listener: ColorListener): Builder = apply { this.colorListener = listener }

        fun setColors(colors: Array<String>): Builder = apply { this.colors = colors.toList() }

        fun setColors(colors: List<String>): Builder = apply { this.colors = colors.toList() }

        fun setTickColorPerCard(tickColorPerCard: Boolean): Builder =
            apply { this.tickColorPerCard = tickColorPerCard }

        /**
         * With no colours set, this stub offers the fixed DEFAULT_COLORS whatever swatch is
         * chosen, whereas the library builds its default palette from the Material colours of that
         * swatch.
         */
        fun build(): MaterialColorPickerDialog = MaterialColorPickerDialog(
            context, title, colorShape, colorSwatch, defaultColor,
            colors ?: DEFAULT_COLORS, tickColorPerCard, colorListener
        )
    }

    /** The library shows a bottom sheet; the stand-in shows the same choices in an AlertDialog. */
    @Suppress("UNUSED_PARAMETER")
    fun showBottomSheet(fragmentManager: FragmentManager) {
        show()
    }

    fun show() {
        val mark = if (colorShape == ColorShape.CIRCLE) "\u25CF" else "\u25A0"
        val shown = colors.filter { parse(it) != null }
        val items: Array<CharSequence> = shown.map { hex ->
            SpannableStringBuilder().apply {
                append(mark)
                setSpan(ForegroundColorSpan(parse(hex)!!), 0, mark.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append("  ")
                append(hex.uppercase())
                if (defaultColor != null && hex.equals(defaultColor, ignoreCase = true)) append("  \u2713")
            }
        }.toTypedArray()

        AlertDialog.Builder(context)
            .setTitle(title)
            .setItems(items) { dialog, which ->
                val hex = shown[which]
                dialog.dismiss()
                colorListener?.onColorSelected(parse(hex)!!, hex)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun parse(hex: String): Int? = try {
        Color.parseColor(hex)
    } catch (e: IllegalArgumentException) {
        null
    }

    private companion object {
        val DEFAULT_COLORS = listOf(
            "#f44336", "#e91e63", "#9c27b0", "#673ab7", "#3f51b5", "#2196f3", "#03a9f4", "#00bcd4",
            "#009688", "#4caf50", "#8bc34a", "#cddc39", "#ffeb3b", "#ffc107", "#ff9800", "#ff5722",
            "#795548", "#9e9e9e", "#607d8b", "#000000", "#ffffff"
        )
    }
}
