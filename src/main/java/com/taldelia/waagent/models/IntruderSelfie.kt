/*
 * Builds a caption for an intruder selfie from its recorded app name and time.
 */
package com.taldelia.waagent.models

import android.content.Context
import com.taldelia.waagent.R
import com.taldelia.waagent.constants.appNameStringRes
import com.taldelia.waagent.extensions.timeToSeconds

class IntruderSelfie(private var selfieTime: Long = 0, private var appName: String? = null)
{
    val WHATSAPP_NAME_RESOURCE = R.string.whatsApp_app_name
    val WHATSAPP_BUSINESS_NAME_RESOURCE = R.string.whatsApp_business_app_name

    /**
     * The checks run in order. A WhatsApp or WhatsApp Business name gives the normal-app text with
     * name and time, this app's own name gives the time-only text, a null name gives the
     * change-auth text, and any other name returns null. The defaults (time 0, no name) take the
     * change-auth branch.
     */
    fun getIntruderSelfieInfoText(context: Context): String?{
        return if (isNormalApp(context))
            context.getString(
                R.string.intruder_selfie_info_normal_app,
                appName,
                getSelfieTimeText())
        else if (isOurApp(context))
            context.getString(
                R.string.intruder_selfie_info_our_app,
                getSelfieTimeText())
        else
            if (appName == null)
                context.getString(R.string.intruder_selfie_info_change_auth)
            else null
    }

    private fun getSelfieTimeText(): String {
        return selfieTime.timeToSeconds
    }

    /**
     * Compares against both names resolved from string resources, so matching uses the strings of
     * the current configuration.
     */
    private fun isNormalApp(context: Context): Boolean {

        getWhatsAppNames(context).forEach {
            if (appName!= null && appName == it) {
                return true
            }
        }
        return false
    }

    private fun isOurApp(context: Context) = appName != null &&
            appName == context.getString(appNameStringRes)

    private fun getWhatsAppNames(context: Context): Array<String>{
        return arrayOf(context.getString(WHATSAPP_NAME_RESOURCE),
                context.getString(WHATSAPP_BUSINESS_NAME_RESOURCE))
    }
}
