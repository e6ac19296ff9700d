/*
 * Pairs a file name with the id of a message.
 */
package com.taldelia.waagent.models

data class FinalFile(val fileName: String, val messageId: String)
