/*
 * Holds a sender name paired with an integer count as an immutable value with data-class equality.
 */
package com.taldelia.waagent.settings.activities

data class SenderWithCount(val name : String, val count : Int)
