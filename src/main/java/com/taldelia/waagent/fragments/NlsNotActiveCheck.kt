/*
 * Works out how to tell the user that notification listener access is off, based on how many
 * messages are stored, and updates the fragment's views on the main thread. run counts messages
 * first, then picks one of three outcomes: a request button in place of the empty view, or one of
 * two indefinite snackbars. The system flag is tested before the user flag, so when both are set
 * the system prompt wins. The fragment's binding and launcher are read only when run executes, not
 * at construction. When neither flag is set, no view changes.
 */
package com.taldelia.waagent.fragments

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.snack
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import com.taldelia.waagent.permissions.NLSChecker
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NlsNotActiveCheck(
    private val context: Context,
    private val fragment: WARemovedFragment,
    private val notEnabledBySystem: Boolean,
    private val notEnabledByUser: Boolean,
    private val generalPrefs: GeneralSharedPreferences,
) {

    suspend fun run() {

        val dataRetriever = DataRetriever(context)
        // The count is taken before the switch to Main, so this call runs on whatever dispatcher
        // invoked run.
        val messagesCount = dataRetriever.allMessagesCount()

        fragment.log { "messages count: $messagesCount" }

        withContext(Dispatchers.Main) {
            // With zero messages the empty view would show, so it is hidden and the request button
            // takes its place, with its text changed to the listener prompt.
            if (messagesCount == 0 && notEnabledBySystem) {
                // A null binding ends the block without touching any view.
                val safeBinding = fragment.binding ?: return@withContext
                fragment.log { "binding is not null in hide empty view" }
                safeBinding.emptyView.visibility = View.GONE

                fragment.log { "binding is not null in show storage access button ${safeBinding.accessStorageBtnLayout.accessStorageRequest}" }
                safeBinding.accessStorageBtnLayout.accessStorageRequest.visibility =
                    View.VISIBLE
                safeBinding.accessStorageBtnLayout.accessStorageRequest.text =
                    context.getString(R.string.enable_notification_listener_text)
                safeBinding.accessStorageBtnLayout.accessStorageRequest.setOnClickListener {
                    fragment.launcher.launch(NLSChecker.getNLSSystemIntent)
                }
            } else if (messagesCount > 0 && notEnabledBySystem) {
                fragment.log { "it is not enabled by the system" }
                val coordinatorLayout =
                    fragment.binding?.snackBarLayout ?: return@withContext
                coordinatorLayout.snack(
                    R.string.notification_listener_access_denied,
                    Snackbar.LENGTH_INDEFINITE,
                    R.attr.red_warning_color,
                    R.color.white,
                    { fragment.launcher.launch(NLSChecker.getNLSSystemIntent) }
                )
            } else if (notEnabledByUser) {
                val coordinatorLayout =
                    fragment.binding?.snackBarLayout ?: return@withContext
                coordinatorLayout.snack(
                    R.string.notification_access_denied_by_user,
                    Snackbar.LENGTH_INDEFINITE,
                    R.attr.red_warning_color,
                    R.color.white,
                    ActivateNLSPrefs(generalPrefs)
                )
            }
        }
    }


}
