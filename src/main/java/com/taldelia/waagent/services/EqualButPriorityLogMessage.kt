/*
 * Log text reporting the equal-but-priority flag as true or false.
 */
package com.taldelia.waagent.services

class EqualButPriorityLogMessage(private val isEqualButPriority: Boolean) : () -> String {
    override fun invoke() =
            "is equal but priority? $isEqualButPriority"
}
