/*
 * Taps each drawer item of MainActivity and checks what it starts: chooser-wrapped share and mail
 * intents, the store page, app activities, and the about and direct-chat dialogs. select drains
 * the started-activities queue before and after the tap, so each call returns only the intents
 * that tap produced. single() makes each item start exactly one. Dialogs are found through their
 * fragment tags.
 */
package com.taldelia.waagent.shell

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.navigation.NavigationView
import com.hbb20.CountryCodePicker
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.activities.ScrappingActivity
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import com.taldelia.waagent.settings.activities.SettingsActivity
import com.taldelia.waagent.subscriptions.SubscriptionActivity
import com.taldelia.waagent.whatsAppMedia.WhatsAppMediaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.taldelia.waagent.removed.FreshApp
import org.junit.Rule

/** JOBS.md 3: the drawer items of the main screen. */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    @get:Rule val fresh = FreshApp()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Idling the looper lets the work posted during setup run before any item is tapped.
     */
    private fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    /** Taps a drawer item and returns the activities it started (the licence gate's left out). */
    private fun MainActivity.select(id: Int): List<Intent> {
        // Counting forces the sequence to pull every queued activity until null, which empties the
        // queue.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        ShadowLooper.idleMainLooper()
        return generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    /**
     * Throws if the fragment is missing or its dialog was never created.
     */
    private fun MainActivity.dialogOf(tag: String) =
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!

    /**
     * Unwraps the intent that a chooser carries.
     */
    private fun Intent.chosen(): Intent = getParcelableExtra(Intent.EXTRA_INTENT)!!

    @Test
    fun drawerItemsDoWhatTheySay() {
        val main = startMain()

        val share = main.select(R.id.share_item_nav).single().chosen()
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text must hold the app's store details path with its own package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("apps/details?id=com.taldelia.waagent"))
        assertEquals("market://details?id=com.taldelia.waagent", "${main.select(R.id.rate_item_nav).single().data}")
        val mail = main.select(R.id.contact_us_nav).single().chosen()
        // Mail goes out with ACTION_SENDTO and a bare mailto: URI.
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to "${mail.data}")
        assertEquals(SettingsActivity::class.java.name, main.select(R.id.settings_nav).single().component!!.className)
        assertEquals(WhatsAppMediaActivity::class.java.name, main.select(R.id.whats_media_nav).single().component!!.className)
        assertEquals(ScrappingActivity::class.java.name, main.select(R.id.wa_scrapping_nav).single().component!!.className)
        assertEquals(SubscriptionActivity::class.java.name, main.select(R.id.remove_ads_nav_item).single().component!!.className)

        main.select(R.id.about_item_nav)
        val notice = main.dialogOf("ABOUT_DIALOG_TAG").findViewById<TextView>(R.id.privacy_policy_notice)
        (notice.text as Spanned).getSpans(0, notice.text.length, ClickableSpan::class.java).single().onClick(notice)
        assertEquals("https://privacy.example", "${shadowOf(app).nextStartedActivity.data}")

        main.select(R.id.direct_chat_nav)
        val direct = main.dialogOf("DIRECT_CH_DIALOG") as AlertDialog
        direct.findViewById<CountryCodePicker>(R.id.countryCodePicker)!!.setCountryForPhoneCode(44)
        direct.findViewById<EditText>(R.id.phNumberEditText)!!.setText("7700900123")
        direct.findViewById<EditText>(R.id.whatsAppMessage)!!.setText("hi there")
        direct.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val wa = shadowOf(app).nextStartedActivity
        // Country code 44 is put before the typed number, and the message is URL-encoded, so a
        // space becomes %20. The intent is aimed at the WhatsApp package.
        assertEquals("https://wa.me/447700900123?text=hi%20there" to "com.whatsapp", "${wa.data}" to wa.`package`)
        // A valid number closes the dialog, unlike the refused cases in the next test, where it
        // stays open.
        assertFalse(direct.isShowing)
    }

    @Test
    fun directChatRefusesEmptyAndInvalidNumbers() {
        val main = startMain()
        main.select(R.id.direct_chat_nav)
        val direct = main.dialogOf("DIRECT_CH_DIALOG") as AlertDialog
        val number = direct.findViewById<EditText>(R.id.phNumberEditText)!!
        // An empty entry and a two-digit entry both get the ask-for-a-number toast. A short entry
        // with a dash gets the ask-for-a-valid-number toast.
        for ((typed, toast) in listOf("" to "Please enter a phone number.", "12" to "Please enter a phone number.",
                "770-0900" to "Please enter a valid phone number.")) {
            number.setText(typed)
            direct.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(app).nextStartedActivity)
            // On a refused number the positive button must not dismiss the dialog, so the user can
            // correct the entry.
            assertTrue(direct.isShowing)
        }
    }

    @Test
    fun removeAdsIsHiddenForProAndContactUsWithoutEmailAppToasts() {
        GeneralSharedPreferences(app).isSubscribed = true
        val main = startMain()
        assertFalse(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.remove_ads_nav_item).isVisible)

        // From here Robolectric throws ActivityNotFoundException for any intent no activity
        // resolves, as on a phone with no mail app.
        shadowOf(app).checkActivities(true)
        assertTrue(main.select(R.id.contact_us_nav).isEmpty())
        assertEquals("No email app is installed.", ShadowToast.getTextOfLatestToast())
    }
}
