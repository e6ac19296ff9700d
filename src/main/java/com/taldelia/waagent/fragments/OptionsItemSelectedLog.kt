/*
 * Builds log text with the selected list's size, or "null" when the list itself is null.
 */
package com.taldelia.waagent.fragments

import com.taldelia.waagent.models.ReceivedWAMessage

internal class OptionsItemSelectedLog(
    private val selectedSenders: List<ReceivedWAMessage>?,
) : () -> String {
    override fun invoke(): String = ("selected senders size: ${selectedSenders?.size}")
}
