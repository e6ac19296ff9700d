/*
 * Wraps the Play licensing library. The constructor builds a LicenseChecker with a server-managed
 * policy, and that policy's stored responses are keyed on SALT, the package name and the device's
 * ANDROID_ID. check() sends the license query and reports the result through the caller's
 * callback. destroy() releases the checker, and the owner calls it from its own onDestroy.
 */
package com.taldelia.waagent.base

import android.content.Context
import android.provider.Settings
import com.google.android.vending.licensing.AESObfuscator
import com.google.android.vending.licensing.LicenseChecker
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.google.android.vending.licensing.ServerManagedPolicy
import com.taldelia.waagent.constants.isProVersion
import com.taldelia.waagent.extensions.debugLog

class MyLicenseCheck(private val context: Context, private val callback: LicenseCheckerCallback) {

    private val licenseChecker: LicenseChecker

    private fun log( msg: () -> String) {
        debugLog("my_lic", msg)
    }

    /**
     * Settings.Secure returns null when no ANDROID_ID is set, and that value goes straight into
     * the policy's key material.
     */
    fun getDeviceID(): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    init {

        licenseChecker = LicenseChecker(
            context, ServerManagedPolicy(
                context,
                AESObfuscator(SALT, context.packageName, getDeviceID())
            ),
            getKey()
        )
    }

    fun check() {
        licenseChecker.checkAccess(callback)
    }

    fun destroy() {
        licenseChecker.onDestroy()
    }

    companion object {

        // Placeholder salt; supply the app's own random bytes
        private val SALT = byteArrayOf(
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0
        )

        private const val BASE64_PUBLIC_KEY_FREE =
            "BASE64_PUBLIC_KEY_FREE_PLACEHOLDER"
        private const val BASE64_PUBLIC_KEY_PRO =
            "BASE64_PUBLIC_KEY_PRO_PLACEHOLDER"

        /**
         * isProVersion picks the key, so the free and pro builds each verify responses against
         * their own public key.
         */
        private fun getKey(): String =
            if (isProVersion) BASE64_PUBLIC_KEY_PRO else BASE64_PUBLIC_KEY_FREE }
}
