/*
 * Supplies the fixed log text that marks a call to on create.
 */
package com.taldelia.waagent.fragments

internal object OnCreateLog : () -> String {
    override fun invoke(): String = ("on create called")
}
