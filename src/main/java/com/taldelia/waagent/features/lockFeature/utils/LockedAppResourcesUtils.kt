/*
 * Maps a locked app to its display name and icon, starting either from a toggle view id or from a
 * package name passed in an activity's intent. Four parallel arrays hold, at the same index, the
 * toggle id, icon, name resource and package of one app, so their order must stay aligned. Lookups
 * find the index with a linear search. They return null or -1 when nothing matches.
 */
package com.taldelia.waagent.features.lockFeature.utils

import android.app.Activity
import android.content.Context
import com.taldelia.waagent.R
import com.taldelia.waagent.constants.appNameStringRes

class LockedAppResourcesUtils(private val context: Context) {

    private val togglesId: IntArray = intArrayOf(R.id.toggle_lock_WhatsApp, R.id.toggle_lock_WhatsApp_business, R.id.toggle_lock_ourApp)
    private val appsIcons: IntArray = intArrayOf(R.drawable.whatsapp_icon, R.drawable.whatsappbusiness_icon, R.mipmap.ic_launcher_round)
    private val appsNames: IntArray = intArrayOf(R.string.whatsApp_app_name, R.string.whatsApp_business_app_name, appNameStringRes)
    /**
     * Package names are resolved once at construction, and the third entry is this app's own
     * package.
     */
    private val appsPackages: Array<String?> = arrayOf(context.applicationContext.getString(R.string.WA_PACKAGE_NAME),
            context.applicationContext.getString(R.string.WA_BUSINESS_PACKAGE_NAME),
            context.applicationContext.packageName)

    fun getAppNameUsingToggleID(id: Int): String? {
        // Example: the second toggle id gives index 1, and so the business app's name string.
        return getIdPosition(id).takeIf { it != -1 }?.let {
            context.applicationContext.getString(appsNames[it])
        }
    }

    fun getAppIconUsingToggleID(id: Int): Int {
        return getIdPosition(id).takeIf { it != -1 }?.let {
            appsIcons[it]
        } ?: -1
    }

    private fun getAppNameUsingPackageName(packageName: String?): String? {
        return getPackageNamePosition(packageName).takeIf { it != -1 }?.let {
            context.applicationContext.getString(appsNames[it])
        }
    }

    fun getAppNameUsingActivityIntent(activity: Activity): String? {
        val appPackage = getAppPackagePassedToIntent(activity)
        return getAppNameUsingPackageName(appPackage)
    }

    fun getAppIconUsingActivityIntent(activity: Activity): Int {
        val appPackage = getAppPackagePassedToIntent(activity)
        return getPackageNamePosition(appPackage).takeIf { it != -1 }?.let {
            appsIcons[it]
        } ?: -1
    }

    /**
     * Gives the first matching index, or -1 when the id is not one of the three toggles.
     */
    private fun getIdPosition(idNumber: Int): Int {

        var position = -1
        for (i in 0 until togglesId.size) {
            if (togglesId[i] == idNumber) {
                position = i
                break
            }
        }
        return position
    }

    /**
     * Uses structural string equality, so a null package matches no entry and gives -1.
     */
    private fun getPackageNamePosition(packageName: String?): Int {
        var position = -1
        for (i in 0 until appsPackages.size) {
            if (appsPackages[i] == packageName) {
                position = i
                break
            }
        }
        return position
    }

    private fun getAppPackagePassedToIntent(activity: Activity): String? {
        // The extra's key comes from a string resource. A missing intent or missing extras gives
        // null, which then matches no package.
        return activity.intent?.extras?.getString(activity.getString(R.string.intent_extra_key_locked_app), null)
    }
}
