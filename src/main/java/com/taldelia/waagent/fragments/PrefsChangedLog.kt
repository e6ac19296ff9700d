/*
 * Supplies the fixed log text recorded when a preference change is seen.
 */
package com.taldelia.waagent.fragments

internal object PrefsChangedLog : () -> String {
    override fun invoke(): String = ("pref changed")
}
