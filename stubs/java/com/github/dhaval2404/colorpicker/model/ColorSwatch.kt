// Stand-in for the ColorPicker library's ColorSwatch (com.github.dhaval2404.colorpicker): the
// Material shade of the library's own palette; the stand-in keeps it but the app gives its colours.
package com.github.dhaval2404.colorpicker.model

@Suppress("EnumEntryName")
enum class ColorSwatch {
    _50, _100, _200, _300, _400, _500, _600, _700, _800, _900, A100, A200, A400, A700
}
