/*
 * Supplies the fixed log text that is recorded when back is pressed.
 */
package com.taldelia.waagent.fragments

internal object BackPressedLog : () -> String {
    override fun invoke(): String = ("back pressed")
}
