/*
 * Fills the title text and the app icon of an authentication screen according to why
 * authentication was started. AuthenticationCause, built from the same activity, supplies the
 * cause and, for switch-offs, the toggle id. LockedAppResourcesUtils turns that toggle id, or the
 * package carried in the intent, into a name and an icon. setupBoth is the only public entry point
 * and hands each cause to small private setters.
 */
package com.taldelia.waagent.features.lockFeature.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.setMargin
import com.taldelia.waagent.features.lockFeature.helpers.AuthenticationCause
import com.taldelia.waagent.features.lockFeature.prefs.LockManager

class TitleAppIconSetup(private val authenticationActivity: AppCompatActivity,
                        private val title: TextView,
                        private val appIcon: ImageView) {

    private val authenticationCause = AuthenticationCause(authenticationActivity)
    private val lockedAppResourcesUtils = LockedAppResourcesUtils(authenticationActivity)

    fun setupBoth() {
        // A change of auth shows the change-auth text with no icon, a switch-off the toggle being
        // switched off, an unlock the app named in the intent, and the intruders screen its
        // title. Any other value leaves both views untouched.
        when (authenticationCause.getCause()) {
            AuthenticationCause.TO_CHANGE_AUTH -> {
                setTitleToChangeAuth()
                appIcon.visibility = View.GONE
            }

            AuthenticationCause.TO_SWITCH_OFF_TOGGLE -> {
                val toggleID = authenticationCause.getUnlockedToggleID()
                setTitleTextToSwitchOff(toggleID)
                setAppIconForSwitchOff(toggleID)
            }

            // Both unlock causes share one branch, so the name and icon come from the package in
            // the launching intent rather than from a toggle.
            AuthenticationCause.TO_UNLOCK_APP,
            AuthenticationCause.TO_UNLOCK_OUR_APP -> {
                setTitleTextToUnlockApp()
                setAppIconToUnlockApp()

            }
            AuthenticationCause.TO_OPEN_INTRUDERS_ACTIVITY -> {
                setTitleTextToOpenIntruderActivity()
                // Sets the launcher icon directly without touching visibility, unlike setAppIcon.
                appIcon.setImageResource(R.mipmap.ic_launcher_round)
            }
        }
    }

    private fun setAppIconToUnlockApp() {
        lockedAppResourcesUtils.getAppIconUsingActivityIntent(authenticationActivity).let { setAppIcon(it) }
    }

    /**
     * PIN is checked before pattern, so when both flags are set the PIN wording is shown. Both
     * method cases fill the same format string with the method's name, and with neither flag set a
     * generic text is used.
     */
    private fun setTitleToChangeAuth() {
        val lockManager = LockManager(authenticationActivity)
        when {
            lockManager.isUsePin -> {
                val authMethod = authenticationActivity.getString(R.string.auth_method_pin)
                authenticationActivity.getString(R.string.confirm_pin_to_change_auth_text, authMethod).apply {
                    title.text = this
                }
            }

            lockManager.isUsePattern -> {
                val authMethod = authenticationActivity.getString(R.string.auth_method_pattern)
                authenticationActivity.getString(R.string.confirm_pin_to_change_auth_text, authMethod).apply {
                    title.text = this
                }
            }
            else -> {
                title.text = authenticationActivity.getString(R.string.confirm_auth_to_change_auth_text)
            }
        }
        // Runs after whichever of the three texts was chosen, so every change-auth title gets the
        // same margins.
        title.setMargin(0, 0, 64, -1)

    }

    private fun setTitleTextToUnlockApp() {
        // An unknown package gives a null name, which the TextView shows as empty text.
        lockedAppResourcesUtils.getAppNameUsingActivityIntent(authenticationActivity).run {
            title.text = this
        }
    }

    private fun setTitleTextToOpenIntruderActivity() {
        title.text = authenticationActivity.getString(R.string.intruders_activity_title)
    }

    private fun setTitleTextToSwitchOff(toggleID: Int) {
        val appName = lockedAppResourcesUtils.getAppNameUsingToggleID(toggleID)
        // A toggle id outside the three known ones gives null here, leaving the title empty.
        title.text = appName

    }

    private fun setAppIconForSwitchOff(toggleId: Int) {
        setAppIcon(getIconResource(toggleId))

    }

    private fun getIconResource(toggleId: Int): Int {
        return lockedAppResourcesUtils.getAppIconUsingToggleID(toggleId)
    }

    /**
     * -1 is the no-match value from the lookup helpers. In that case the icon is hidden rather
     * than loaded, and otherwise it is made visible before the resource is set.
     */
    private fun setAppIcon(iconResource: Int) {
        if (iconResource != -1) {
            appIcon.visibility = View.VISIBLE
            appIcon.setImageResource(iconResource)
        } else appIcon.visibility = View.GONE

    }

}
