/*
 * Supplies the fixed log text for when the launcher's result was accepted.
 */
package com.taldelia.waagent.fragments

internal object LauncherAcceptedLog : () -> String {
    override fun invoke(): String = ("it has been accpted, update view")
}
