/*
 * Callback contract: a first try, success carrying the pattern string, and failure.
 */
package com.taldelia.waagent.features.lockFeature.interfaces

interface PatternCreationListener {
    fun onFirstTry()
    fun onSuccess(pattern: String)
    fun onFailed()
}
