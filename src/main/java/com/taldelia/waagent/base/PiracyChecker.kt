/*
 * Treats an install as genuine only when the package name equals AppClass.pn and the installer is
 * one of two Play packages or is unknown.
 */
package com.taldelia.waagent.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

class PiracyChecker(private val context: Context) {

    fun isHacked(): Boolean {
        return !(AppClass.pn == context.packageName && isPlayStoreInstalled())}

    private fun isPlayStoreInstalled(): Boolean {
        val validInstallers: List<String> = ArrayList(listOf("com.android.vending", "com.google.android.feedback"))
        // A null installer counts as valid, and so does a NameNotFoundException, which also yields
        // null, so installs that report no installer pass this check.
        val installer = getInstallerPackageName() ?: return true
        return validInstallers.contains(installer)}


    private fun getInstallerPackageName(): String? {
        try {
            val packageName: String = context.packageName
            val pm = context.packageManager
            // API 30 and later use getInstallSourceInfo; older releases fall back to
            // getInstallerPackageName.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val sourceInfo = pm.getInstallSourceInfo(packageName)
                sourceInfo.installingPackageName
            } else {
                pm.getInstallerPackageName(packageName)}
        } catch (e: PackageManager.NameNotFoundException) {
            return null}
    }
}
