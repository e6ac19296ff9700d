package com.taldelia.waagent.models

/**
 * One row of the SenderName table: a chat title seen on a WhatsApp notification. The name is the
 * primary key, so a name already stored is kept as it is.
 */
data class SenderName(val name: String)
