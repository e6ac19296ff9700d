/*
 * Fixed log text, supplied on invoke, saying no action is taken.
 */
package com.taldelia.waagent.services

object ReturningNoActionLogMessage : () -> String {
    override fun invoke() = "returning, not doing anything at all"
}
