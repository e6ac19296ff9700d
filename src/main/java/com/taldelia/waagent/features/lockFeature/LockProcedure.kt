/*
 * Drives locking for one app row of the lock screen. The constructor finds the toggle paired with
 * the layout whose id is layoutId. start() attaches that toggle's listener and then flips it.
 * Turning the toggle on locks the app at once when LockManager already has a lock; otherwise it
 * asks for an authentication method, saves it in LockManager, locks the app and builds an intent
 * carrying the toggle id. Cancelling that dialog turns the toggle back off.
 */
package com.taldelia.waagent.features.lockFeature

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.FragmentWaLockBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.lockFeature.prefs.LockManager

class LockProcedure(
    private val context: Context,
    private val binding: FragmentWaLockBinding,
    private val layoutId: Int
) {
    private fun log(msg: () -> String) {
        debugLog("loc_pr", msg)
    }

    // putting them together so that it's easier to find the only one and make appropriate action.
    private val pairWA = Pair(
        binding.whatsAppLockLayout, binding.toggleLockWhatsApp
    )
    private val pairWABusiness = Pair(
        binding.whatsAppBusinessLockLayout, binding.toggleLockWhatsAppBusiness
    )
    private val pairOurApp = Pair(
        binding.ourAppLockLayout, binding.toggleLockOurApp
    )

    /**
     * This array must be declared before toggle because property initializers run in order.
     * getToggleOfLayout reads the array, so moving toggle above it would read an uninitialized
     * array.
     */
    private val listOfLayoutsPairs = arrayOf(
        pairWA, pairWABusiness,
        pairOurApp
    )
    /**
     * layoutId must be the id of one of the three lock layouts. Otherwise first() throws
     * NoSuchElementException and construction fails.
     */
    private val toggle = getToggleOfLayout()
    private val toggleId = toggle.id
    private val lockManager: LockManager = LockManager(context)

    fun start() {
        log { "start called ... " }
        toggle.setOnCheckedChangeListener { _, isChecked ->
            if (lockManager.isThereAnyLockActivated() && isChecked) {
                log { "there was a lock before, waddyy" }
                lockManager.lockAppropriateApp(toggleId)
            } else if (isChecked) {
                log { "no lock before start creating authentication" }
                createAuthentication()
            } else
                log { "this is unchecked" }
        }
        // Flipping after the listener is attached makes it run now. An unchecked toggle becomes
        // checked and either locks or asks for a method. A checked toggle becomes unchecked and
        // only logs.
        toggle.isChecked = toggle.isChecked.not()
        log { "toggle flipped" }
    }

    private fun createAuthentication() {
        showAuthenticationMethodDialog()
    }

    private fun showAuthenticationMethodDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.auth_method_dialog_title))
        val items: Array<out String> =
            context.resources.getStringArray(R.array.auth_methods_choice_array)

        var checkedItem = 0
        builder.setSingleChoiceItems(items, 0) { _, which -> checkedItem = which }

        builder.setPositiveButton(
            context.resources.getString(R.string.OK_btn_text)
        ) { dialog, _ ->
            if (checkedItem == 0) {
                lockManager.isUsePattern = true
                lockManager.isUsePin = false
            } else {
                lockManager.isUsePin = true
                lockManager.isUsePattern = false
            }
            // The method flags are written before locking, so lockAppropriateApp sees the newly
            // chosen method.
            lockManager.lockAppropriateApp(toggleId)
            log { "create authentication" }
            goToCreateAuthentication()
            dialog.dismiss()
        }

        builder.setNegativeButton(
            context.resources.getString(R.string.permission_request_button_cancel)
        ) { dialog, _ ->
            dialog.dismiss()
            // Cancel writes nothing, and the toggle goes off again, since no lock was made.
            toggle.isChecked = false
            log { "neglect authentication" }
        }
        builder.setCancelable(false)
        builder.create().show()
    }

    private fun goToCreateAuthentication() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The toggle id is stored as the extra under the intent_extra_key_locked_app string.
        intent.putExtra(context.resources.getString(R.string.intent_extra_key_locked_app), toggleId)
    }

    /**
     * Matches the layout by its view id and returns the toggle paired with it.
     */
    private fun getToggleOfLayout() = listOfLayoutsPairs.first { it.first.id == layoutId }.second

}
