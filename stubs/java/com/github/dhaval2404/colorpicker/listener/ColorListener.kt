// Stand-in for the ColorPicker library's ColorListener (com.github.dhaval2404.colorpicker): gets the
// picked colour as an int and as the hex string it was given in.
package com.github.dhaval2404.colorpicker.listener

fun interface ColorListener {
    fun onColorSelected(color: Int, colorHex: String)
}
