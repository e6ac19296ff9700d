/*
 * Builds log text giving the held list's size, which is read again at each invocation.
 */
package com.taldelia.waagent.fragments

import com.taldelia.waagent.models.ReceivedWAMessage

internal class CombinedListSizeLog(
    private val combinedList: MutableList<ReceivedWAMessage>,
) : () -> String {
    override fun invoke(): String = ("combined list size: ${combinedList.size}")
}
