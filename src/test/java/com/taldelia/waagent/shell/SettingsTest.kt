package com.taldelia.waagent.shell

import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.getColorFromAttr
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import com.taldelia.waagent.services.NLS
import com.taldelia.waagent.settings.activities.ChatSettingsActivity
import com.taldelia.waagent.settings.activities.SettingsActivity
import com.taldelia.waagent.subscriptions.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.taldelia.waagent.removed.FreshApp
import org.junit.Rule

/** JOBS.md 7: the settings screen's rows, and the theme behind the pro gate. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule val fresh = FreshApp()

    private val app = RuntimeEnvironment.getApplication()

    private fun startSettings() = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        .also { ShadowLooper.idleMainLooper() }

    /** Taps a row and returns the activities it started (the licence gate's left out). */
    private fun SettingsActivity.tap(row: Int): List<Intent> {
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        findViewById<View>(row).performClick()
        ShadowLooper.idleMainLooper()
        return generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    private fun SettingsActivity.summary(row: Int) = "${findViewById<View>(row).findViewById<TextView>(R.id.subTitle).text}"

    @Test
    fun settingsRowsShowTheirStateAndOpenTheirScreens() {
        val controller = startSettings()
        val settings = controller.get()

        assertEquals("Denied", settings.summary(R.id.notification_access_layout))
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, NLS::class.java).flattenToString())
        controller.pause().resume()
        assertEquals("Granted", settings.summary(R.id.notification_access_layout))
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
            settings.tap(R.id.notification_access_layout).single().action)

        settings.tap(R.id.ignore_battery_layout_new)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val battery = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS to "package:com.taldelia.waagent", battery.action to "${battery.data}")

        assertEquals("Denied", settings.summary(R.id.permissionLayout))
        settings.tap(R.id.permissionLayout)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(settings).nextStartedActivityForResult.intent.action)

        assertEquals(ChatSettingsActivity::class.java.name, settings.tap(R.id.removed_settings_layout).single().component!!.className)
        val mail = settings.tap(R.id.report_translation_layout).single().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:" to "Translation error report", "${mail.data}" to mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // the theme is a pro feature: a free user goes to the subscription screen
        assertEquals(SubscriptionActivity::class.java.name, settings.tap(R.id.theme_selection_layout).single().component!!.className)
    }

    @Test
    fun proUserPicksDarkThemeForEveryScreenWhileSubscribed() {
        val prefs = GeneralSharedPreferences(app)
        prefs.isSubscribed = true
        val settings = startSettings().get()
        assertEquals("Light", settings.summary(R.id.theme_selection_layout))

        settings.tap(R.id.theme_selection_layout)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(prefs.isDarkTheme)

        val dark = app.getColor(R.color.primary_dark_theme)
        assertEquals(dark, startSettings().get().getColorFromAttr(R.attr.colorPrimary))
        assertEquals(dark, Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get().getColorFromAttr(R.attr.colorPrimary))

        // when the subscription ends, the stored dark choice no longer applies
        prefs.isSubscribed = false
        assertFalse(prefs.isDarkTheme)
        assertEquals(app.getColor(R.color.primary), startSettings().get().getColorFromAttr(R.attr.colorPrimary))
    }
}
