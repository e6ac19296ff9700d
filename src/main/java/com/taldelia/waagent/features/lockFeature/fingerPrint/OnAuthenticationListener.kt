/*
 * Callback that FingerprintHandler uses to report a successful fingerprint match.
 */
package com.taldelia.waagent.features.lockFeature.fingerPrint

interface OnAuthenticationListener {
    fun onFingerPrintAuthSuccess()
}
