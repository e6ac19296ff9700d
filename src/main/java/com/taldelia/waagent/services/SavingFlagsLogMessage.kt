/*
 * Formats the two saving flags, final and replacement, into one log line.
 */
package com.taldelia.waagent.services

class SavingFlagsLogMessage(private val asFinalMessage: Boolean, private val asReplacement: Boolean): ()-> String {
    override fun invoke(): String {
        return "as final $asFinalMessage, as replacement $asReplacement"
    }
}
