/*
 * Drives the new-intruders badge and alert from a single flag read from LockEventsSharedPrefs. The
 * badge is shown when the flag is set and removed from layout otherwise. setUpOnCreating also
 * opens the alert dialog when the flag is set, while reviseBadgeVisibilityOnResume only refreshes
 * the badge.
 */
package com.taldelia.waagent.intruders

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.taldelia.waagent.dialogs.FoundNewIntrudersDialog
import com.taldelia.waagent.prefs.LockEventsSharedPrefs

class IntruderBadgeSetup(private val activity: Activity, private val badge: ImageView) {

    fun setUpOnCreating(){
        setUpBadgeVisibility()
        showNewIntrudersDialog()
    }

    fun reviseBadgeVisibilityOnResume(){
        setUpBadgeVisibility()
    }

    private fun showNewIntrudersDialog(){
            if (isThereNewIntruderImage())
                showNewIntruderDialog()
    }

    private fun showNewIntruderDialog(){
        FoundNewIntrudersDialog(activity).getIntruderAlertDialog().show()
    }

    private fun setUpBadgeVisibility(){
        if (isThereNewIntruderImage())
            badge.visibility = View.VISIBLE
        else
            badge.visibility = View.GONE
    }

    private fun isThereNewIntruderImage() = LockEventsSharedPrefs(activity).isThereNewIntrudersSelfie()
}
