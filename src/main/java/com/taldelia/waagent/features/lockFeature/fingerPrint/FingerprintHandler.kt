/*
 * Runs one fingerprint scan and passes only a successful match on to an OnAuthenticationListener.
 * The caller builds it with a context and a listener, then calls startAuth with a manager and an
 * optional CryptoObject, and the system later calls the overrides below.
 */
package com.taldelia.waagent.features.lockFeature.fingerPrint

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal

import androidx.core.app.ActivityCompat

class FingerprintHandler(private val context: Context,
                         private val onAuthenticationListener: OnAuthenticationListener) :
        FingerprintManager.AuthenticationCallback() {

    private val TAG = "fip_han"

    fun startAuth(fingerprintManager: FingerprintManager, cryptoObject: FingerprintManager.CryptoObject?) {
        val cancellationSignal = CancellationSignal()
        // Without USE_FINGERPRINT granted it returns before scanning, so no callback and no
        // listener call follow.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // Flags are 0 and the handler is null, so the callbacks arrive on the main looper.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null)
    }

    /**
     * Errors, help hints and rejected fingers only reach super, so the listener never hears of
     * them.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
    }

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
        super.onAuthenticationHelp(helpCode, helpString)
    }

    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        onAuthenticationListener.onFingerPrintAuthSuccess()
    }
}
