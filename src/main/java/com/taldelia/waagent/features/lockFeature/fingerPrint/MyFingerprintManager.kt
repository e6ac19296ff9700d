/*
 * Checks whether the device can use fingerprint unlock, creates an AES key in the Android Keystore
 * that needs user authentication, and prepares a Cipher with that key. Callers run initialize to
 * confirm the sensor, the permission, enrolled fingers and a secure lock screen, then generateKey,
 * then cipherInit. cipherInit reads keyStore, which only generateKey assigns, so that order
 * matters. Below API 23 every step returns early.
 */
package com.taldelia.waagent.features.lockFeature.fingerPrint

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties

import androidx.core.app.ActivityCompat

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

class MyFingerprintManager(var context: Context) {

    companion object {
        /**
         * Alias under which generateKey stores the key and cipherInit looks it up.
         */
        private const val KEY_NAME = "wa_agent_keyName"
    }

    var keyStore: KeyStore? = null
    private val KEY_STORE_NAME = "AndroidKeyStore"
    var fingerprintManager: FingerprintManager? = null
    var keyGenerator: KeyGenerator? = null
    var cipher: Cipher? = null

    val TAG = "fpri_man"

    /**
     * Read once at construction and compared against API 23 by notApplicable.
     */
    private val SDK_VERSION = Build.VERSION.SDK_INT

    fun initialize(): Boolean {

        // This guard keeps FingerprintManager from being asked for below API 23; a device without
        // the fingerprint service gives null, and counts as no sensor.
        if (notApplicable())
            return false

        val keyMgr = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The safe cast gives null when there is no fingerprint service, and the elvis fallbacks
        // below then count that as false.
        fingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?
        val isHardwareDetected = fingerprintManager?.isHardwareDetected ?: false

        val checkPermission = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED

        val isSensorEnrolledWithFingerprints = fingerprintManager?.hasEnrolledFingerprints() ?: false
        val isKeyguardSecure = keyMgr.isKeyguardSecure
        // All four checks must hold; for example, enrolled fingers with no secure lock screen
        // still return false.
        return isHardwareDetected && checkPermission && isSensorEnrolledWithFingerprints && isKeyguardSecure
    }

    fun generateKey() {
        if (notApplicable()) return

        try {
            keyStore = KeyStore.getInstance(KEY_STORE_NAME)
        } catch (e: KeyStoreException) {
        }

        try {
            keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE_NAME)
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: NoSuchProviderException) {
        }

        try {
            // Loading with null initializes the Android Keystore, which needs no input stream or
            // password.
            keyStore!!.load(null)
            // The key serves both encrypt and decrypt with CBC and PKCS7 padding, and because user
            // authentication is required, the Keystore lets it work only after the user
            // authenticates.
            keyGenerator!!.init(KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build())
            keyGenerator!!.generateKey()
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: InvalidAlgorithmParameterException) {
        } catch (e: CertificateException) {
        } catch (e: IOException) {
        }
    }

    fun cipherInit(): Boolean {
        var result = false
        if (notApplicable()) return result

        try {
            // Builds the transformation AES/CBC/PKCS7Padding, matching the key spec set in
            // generateKey.
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7)
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: NoSuchPaddingException) {
        }

        try {
            keyStore!!.load(null)
            // The key has no password, so null is passed, and the cast expects the AES key that
            // generateKey made.
            val key = keyStore!!.getKey(KEY_NAME, null) as SecretKey
            // Init throws KeyPermanentlyInvalidatedException once the key is invalidated, for
            // example after new fingerprints are enrolled or the secure lock screen is turned off.
            cipher!!.init(Cipher.ENCRYPT_MODE, key)
            // Result becomes true only when init succeeds; an invalidated key falls through to
            // return false, while the other checked failures below are rethrown as
            // RuntimeException.
            result = true
        } catch (e: KeyPermanentlyInvalidatedException) {
            // return false
        } catch (e: KeyStoreException) {
            throw RuntimeException("Failed to init Cipher" + e)
        } catch (e: CertificateException) {
            throw RuntimeException("Failed to init Cipher" + e)
        } catch (e: UnrecoverableKeyException) {
            throw RuntimeException("Failed to init Cipher" + e)
        } catch (e: IOException) {
            throw RuntimeException("Failed to init Cipher" + e)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to init Cipher" + e)
        } catch (e: InvalidKeyException) {
            throw RuntimeException("Failed to init Cipher" + e)
        }

        return result
    }

    /**
     * FingerprintManager and KeyGenParameterSpec first appear in API 23, so earlier versions get
     * the early returns.
     */
    private fun notApplicable(): Boolean {
        return SDK_VERSION < Build.VERSION_CODES.M
    }

    fun isApplicable(): Boolean {
        return !notApplicable()
    }

}
