// Stand-in for the ColorPicker library's ColorShape (com.github.dhaval2404.colorpicker): the mark
// drawn beside each colour in the stand-in's list (the library's own spelling SQAURE is kept).
package com.github.dhaval2404.colorpicker.model

enum class ColorShape {
    CIRCLE, SQAURE
}
