/*
 * Offers a single-choice light/dark theme dialog whose checked item reflects the stored dark-theme
 * flag. On OK it saves a changed choice and calls the callback.
 */
package com.taldelia.waagent.settings.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.prefs.GeneralSharedPreferences

class ThemeSelectionDialog(private val context: Context, private val callBack: () -> Unit) {

    private val generalSharedPreferences = GeneralSharedPreferences(context)

    private fun log(msg: () -> String) = debugLog("th_s_di", msg)

    fun getDialog(): AlertDialog {
        log { "previous selection is ${getPreviousSelection()}" }
        val builder = AlertDialog.Builder(context)
        val themeNames = arrayOf(context.getString(R.string.light_theme_text), context.getString(R.string.dark_theme_text))
        builder.setTitle(context.getString(R.string.theme_selection_dialog_title))
        // This stays -1 until an item is tapped, so pressing OK without a tap counts as no change.
        var selected = -1
        builder.setSingleChoiceItems(themeNames, getPreviousSelection()) { _, which -> selected = which }

        // Add action buttons
        builder.setPositiveButton(context.getString(R.string.OK_btn_text)) { dialog, _ ->
                log { "selected is $selected" }
                // It writes and calls back only for a real change. Re-picking the current theme
                // just closes the dialog.
                if ((selected != getPreviousSelection()) && selected != -1) {
                    generalSharedPreferences.isDarkTheme = selected == 1
                    callBack()
                }
                dialog.dismiss()
        }

        builder.setNegativeButton(context.getString(R.string.cancel_btn_text)) { dialog, _ -> dialog.dismiss() }

        return builder.create()
    }

    /**
     * Item 0 is light and item 1 is dark, matching the order of themeNames.
     */
    private fun getPreviousSelection(): Int {
        return if (generalSharedPreferences.isDarkTheme) 1
        else 0
    }
}
