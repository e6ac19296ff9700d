/*
 * Logs the message of the list's last element, not the one at index zero; an empty list makes
 * getOrNull return null, so the text ends in "null".
 */
package com.taldelia.waagent.fragments

import com.taldelia.waagent.models.ReceivedWAMessage

internal class MessageAtZeroLog(private val combinedList: MutableList<ReceivedWAMessage>) :
    () -> String {
    override fun invoke(): String = ("message at zero: ${combinedList.getOrNull(combinedList.size - 1)?.message}")
}
