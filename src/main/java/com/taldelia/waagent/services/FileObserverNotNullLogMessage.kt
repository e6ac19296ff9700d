/*
 * Fixed log text, supplied on invoke, saying the file observer exists.
 */
package com.taldelia.waagent.services

object FileObserverNotNullLogMessage : () -> String {
    override fun invoke() = "file observer is not null"
}
