/*
 * Supplies the fixed log text for when the launcher's result was denied.
 */
package com.taldelia.waagent.fragments

internal object LauncherDeniedLog : () -> String {
    override fun invoke(): String = ("denied, show toast")
}
