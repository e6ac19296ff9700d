/*
 * Drives the app-lock features end to end under Robolectric, one test per user job: the lock tab's
 * WhatsApp row, the lock screen, the lock service, the settings rows and the intruder gallery.
 * Each test builds the next activity by hand from the intent the current screen started. It then
 * hands that activity's result back with receiveResult, so the order of building, typing and
 * returning follows what a user would do. JUnit applies the FreshApp rule around every test. The
 * @After hook clears the billing test purchases, so a pro subscription made in one test does not
 * reach the next.
 */
package com.taldelia.waagent.lock

import android.Manifest
import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.LockProUser
import com.andrognito.patternlockview.PatternLockView
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.DisplayIntruderSelfieActivity
import com.taldelia.waagent.activities.IntruderImagesGlobalActivity
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.extensions.getTodayYesterdayOrDatePlusTime
import com.taldelia.waagent.features.lockFeature.LockScreenInitializer
import com.taldelia.waagent.features.lockFeature.activities.AuthenticationActivity
import com.taldelia.waagent.features.lockFeature.activities.CreateAuthActivity
import com.taldelia.waagent.features.lockFeature.prefs.AuthenticationSaving
import com.taldelia.waagent.features.lockFeature.prefs.LockSettingsSharedPrefs
import com.taldelia.waagent.intruders.IntruderImagesSavingUtils
import com.taldelia.waagent.models.IntruderSelfie
import com.taldelia.waagent.prefs.LockEventsSharedPrefs
import com.taldelia.waagent.services.LockService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import java.io.File
import com.taldelia.waagent.removed.FreshApp
import com.taldelia.waagent.removed.press
import org.junit.Rule

/** JOBS.md 14–19, the app lock, one test each as a user runs it. */
@RunWith(RobolectricTestRunner::class)
class LockJobsTest {

    @get:Rule val fresh = FreshApp()

    /**
     * Runs after every test, passing or failing, so the purchase added by LockProUser.subscribe is
     * gone before another test's subscription check.
     */
    @After
    fun unsubscribe() = LockProUser.unsubscribe()

    /** 14: lock WhatsApp through the permission dialogs, a new PIN and the lock service; switching off asks for the PIN. */
    @Test
    fun lockTabLocksWhatsAppAndSwitchingOffAsksForAuthentication() {
        installWhatsApp()
        // Usage access starts ignored and overlays refused, so the first tap on the row has to
        // pass both permission prompts before any lock method is offered.
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        ShadowSettings.setCanDrawOverlays(false)
        val main = lockTab()
        started()

        main.findViewById<View>(R.id.whatsApp_lock_layout).performClick()
        dialog().press()
        // The result comes back with code 0, which carries no grant, so the screen can only move
        // on because the usage mode was switched to allowed on the shadow just before.
        val usageAccess = started().first { it.action == Settings.ACTION_USAGE_ACCESS_SETTINGS }
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(main).receiveResult(usageAccess, 0, null)
        dialog().press()
        // The overlay prompt follows the same pattern: the grant is set on ShadowSettings while
        // the settings screen is open, then the empty result is returned.
        val overlay = started().first { it.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION }
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(main).receiveResult(overlay, 0, null)

        // A grant alone does not lock anything; a second tap is needed, and with both permissions
        // in place it now offers the method dialog.
        main.findViewById<View>(R.id.whatsApp_lock_layout).performClick()
        dialog().choose(1).press() // PIN
        val create = started().of(CreateAuthActivity::class.java)
        val createAuth = Robolectric.buildActivity(CreateAuthActivity::class.java, create).setup().get()
        assertEquals("WhatsApp", createAuth.findViewById<TextView>(R.id.title).text.toString())
        // The PIN is entered twice; LockRulesTest shows it is saved only when the second entry
        // matches the first.
        typePin(createAuth, "1234")
        typePin(createAuth, "1234")
        // Returning CreateAuthActivity's result to the main screen is what turns the lock on;
        // idling the main looper then lets the service start be recorded before the check.
        shadowOf(main).receiveResult(create, shadowOf(createAuth).resultCode, shadowOf(createAuth).resultIntent)
        ShadowLooper.idleMainLooper()

        assertEquals(LockService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        // One list checks three outcomes together: WhatsApp is locked, PIN is the method, and the
        // stored PIN is the one typed.
        assertEquals(listOf(true, true, "1234"), listOf(lockManager.isLockWA, lockManager.isUsePin, AuthenticationSaving(app).pin))
        assertEquals("PIN", main.findViewById<TextView>(R.id.change_auth_value).text.toString())

        // While locked, a tap on the row does not switch off at once: it starts the PIN prompt,
        // and the lock still holds until that prompt's result reaches the main screen.
        main.findViewById<View>(R.id.whatsApp_lock_layout).performClick()
        val ask = started().of(AuthenticationActivity::class.java)
        assertTrue(lockManager.isLockWA)
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, ask).setup().get()
        typePin(auth, "1234")
        shadowOf(main).receiveResult(ask, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)

        // Only after the correct PIN comes back is the lock cleared and the service stopped.
        assertFalse(lockManager.isLockWA)
        assertEquals(LockService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    /** 15: the WhatsApp lock screen refuses a wrong PIN, takes an intruder selfie after the set misses, unlocks with the PIN and closes the main screen. */
    @Test
    fun lockScreenRefusesWrongPinTakesSelfieAndUnlocks() {
        lockWhatsAppWithPin()
        // The selfie is set to fire on the second miss; the camera permission and a front camera
        // are added too, as LockRulesTest shows that each is required.
        LockSettingsSharedPrefs(app).takeIntruderSelfie = true
        LockSettingsSharedPrefs(app).wrongAttempts = 2
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        frontCamera()
        // The main screen is built first so the test can see it finish once WhatsApp is unlocked.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LockScreenInitializer(app, WA).initialize()
        val screen = Robolectric.buildActivity(AuthenticationActivity::class.java, started().of(AuthenticationActivity::class.java)).setup().get()
        assertEquals("WhatsApp", screen.findViewById<TextView>(R.id.title).text.toString())

        // The first wrong PIN, 1111, only shows the hint. The second, 2222, reaches the threshold
        // of 2, which saves one image and one new-intruder record whose text names WhatsApp.
        typePin(screen, "1111")
        assertEquals(app.getString(R.string.wrong_pin_entered), screen.findViewById<TextView>(R.id.fingerprintHint).text.toString())
        assertFalse(LockEventsSharedPrefs(app).isThereNewIntrudersSelfie())
        typePin(screen, "2222")
        assertEquals(1, IntruderImagesSavingUtils(app).getSavedImages().size)
        assertTrue(LockEventsSharedPrefs(app).newIntruderSelfieList.single().getIntruderSelfieInfoText(app)!!.startsWith("Someone tried to open WhatsApp"))
        // Missing the PIN takes a selfie but leaves the app locked, and neither screen closes.
        assertTrue(lockManager.isLocked() && !screen.isFinishing && !main.isFinishing)

        typePin(screen, "1234")
        assertTrue(lockManager.isUnlocked() && screen.isFinishing)
        assertTrue(main.isFinishing) // WhatsApp is shown, not this app's screens
    }

    /** 16: WhatsApp coming to the front opens the lock screen; home locks again; the service is restarted when destroyed. */
    @Test
    fun lockServiceLocksWhatsAppAndHomeLocksAgain() {
        lockWhatsAppWithPin()
        toFront(WA)
        // startCommand starts the service's polling loop off the test thread, so the test waits on
        // conditions with waitUntil rather than idling a looper.
        val service = Robolectric.buildService(LockService::class.java).create().startCommand(0, 1)
        try {
            waitUntil { shadowOf(app).peekNextStartedActivity() != null }
            val lockScreen = started().first()
            assertEquals(AuthenticationActivity::class.java.name, lockScreen.component?.className)
            assertEquals(WA, lockScreen.getStringExtra(app.getString(R.string.intent_extra_key_locked_app)))

            lockManager.unlock() // the user entered the PIN
            // The time is taken before the launcher comes to front, so returnedHomeTime >= home
            // proves the service recorded this return. The under-1000 ms check bounds how late it
            // did so.
            val home = System.currentTimeMillis()
            toFront("com.android.launcher3")
            // the service locks, then records the time: wait for both
            waitUntil { lockManager.isLocked() && lockManager.returnedHomeTime >= home }
            assertTrue(lockManager.isLocked())
            assertTrue(lockManager.returnedHomeTime - home < 1000)
        } finally {
            service.destroy()
            Thread.sleep(300) // the loop ends on its next 210 ms tick; a service started sooner would revive it
        }
        // After destroy the service asks to be started again; idling the main looper lets that
        // start be recorded.
        ShadowLooper.idleMainLooper()
        assertEquals(LockService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }

    /** 17: change the method after the old PIN, the lock-when delay, fingerprint, intruder selfie attempts (pro). */
    @Test
    fun lockSettingsChangeMethodDelayFingerprintAndSelfie() {
        // The selfie row is a pro feature; without a subscription it opens the subscription screen
        // instead, as LockRulesTest shows.
        LockProUser.subscribe()
        lockWhatsAppWithPin()
        frontCamera()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The biometric manager is made to report that it can authenticate, so the fingerprint
        // switch has a sensor to turn on for.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        val main = lockTab()
        started()

        // Changing the method opens CreateAuthActivity, which starts its own
        // AuthenticationActivity to confirm the current PIN. That confirmation is returned to the
        // create screen, not to main.
        main.findViewById<View>(R.id.changeAuthLayout).performClick()
        val change = started().of(CreateAuthActivity::class.java)
        val create = Robolectric.buildActivity(CreateAuthActivity::class.java, change).setup().get()
        val confirm = started().of(AuthenticationActivity::class.java)
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, confirm).setup().get()
        typePin(auth, "1234")
        shadowOf(create).receiveResult(confirm, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
        dialog().choose(0).press() // pattern
        val pattern = create.findViewById<PatternLockView>(R.id.patternLockView)
        // Dots 0, 1, 2, 5 make four dots, the minimum the create screen accepts; the pattern is
        // drawn twice so the second drawing matches the first.
        draw(pattern, 0, 1, 2, 5)
        draw(pattern, 0, 1, 2, 5)
        // The create screen's result reaches main, which relabels the row as Pattern and switches
        // the PIN flag off.
        shadowOf(main).receiveResult(change, shadowOf(create).resultCode, shadowOf(create).resultIntent)
        assertEquals("Pattern", main.findViewById<TextView>(R.id.change_auth_value).text.toString())
        assertEquals(true to false, lockManager.isUsePattern to lockManager.isUsePin)

        main.findViewById<View>(R.id.lockWhenLayout).performClick()
        // Choice 2 in the lock-when list is stored as 30000 ms and shown as "After 30 seconds".
        dialog().choose(2).press()
        assertEquals(30000L, LockSettingsSharedPrefs(app).lockWhen)
        assertEquals("After 30 seconds", main.findViewById<TextView>(R.id.lock_when_value).text.toString())

        main.findViewById<View>(R.id.fingerPrintSwitch).performClick()
        assertTrue(LockSettingsSharedPrefs(app).useFingerprint)

        main.findViewById<View>(R.id.intuderSelfieLayout).performClick()
        // Choice 1 in the attempts list stores 2 and also switches the selfie on.
        dialog().choose(1).press() // 2 attempts
        assertEquals(true to 2, LockSettingsSharedPrefs(app).takeIntruderSelfie to LockSettingsSharedPrefs(app).wrongAttempts)
        assertEquals("After 2 wrong attempts", main.findViewById<TextView>(R.id.intruder_selfie_value).text.toString())
    }

    /** 18: badge and alert on the lock tab, the gallery by day, the viewer's share, delete and Up. */
    @Test
    fun intrudersBadgeAlertGalleryAndViewer() {
        // Two small files are placed in the intruder folder. The older one is backdated three days
        // (3 × 86,400,000 ms) and the newest keeps the current time, so the gallery shows two day
        // rows.
        val folder = File(app.filesDir, "parent_intruders_file").apply { mkdirs() }
        val older = File(folder, "1000.jpg").apply { writeBytes(ByteArray(8)); setLastModified(System.currentTimeMillis() - 3 * 86_400_000L) }
        val newest = File(folder, "2000.jpg").apply { writeBytes(ByteArray(8)) }
        // One unseen selfie record is what shows the badge and the alert when the lock tab opens.
        LockEventsSharedPrefs(app).saveNewIntruderSelfie(IntruderSelfie(System.currentTimeMillis(), "WhatsApp"))
        val main = lockTab()
        started()

        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.badge_new_intruder_selfie).visibility)
        val alert = dialog()
        assertTrue(alert.findViewById<TextView>(android.R.id.message)!!.text.startsWith("A selfie of an intruder was taken.\nSomeone tried to open WhatsApp at"))
        alert.press()
        val galleryIntent = started().of(IntruderImagesGlobalActivity::class.java)

        val gallery = Robolectric.buildActivity(IntruderImagesGlobalActivity::class.java, galleryIntent).setup()
        val days = gallery.get().findViewById<RecyclerView>(R.id.globalRecyclerView)
        // The gallery fills its list asynchronously, so the test polls until both day rows exist;
        // opening the gallery also clears the new-selfie flag.
        waitUntil { days.childCount == 2 }
        assertFalse(LockEventsSharedPrefs(app).isThereNewIntrudersSelfie())
        assertEquals(listOf(1, 1), (0..1).map { days.getChildAt(it).findViewById<RecyclerView>(R.id.childRecyclerView).adapter!!.itemCount })

        // The first image opens the viewer. The pager is then set by hand, so the test does not
        // depend on which image the viewer opens at.
        days.getChildAt(0).findViewById<RecyclerView>(R.id.childRecyclerView).getChildAt(0).performClick()
        val viewer = Robolectric.buildActivity(DisplayIntruderSelfieActivity::class.java, started().of(DisplayIntruderSelfieActivity::class.java)).setup().get()
        val pager = viewer.findViewById<ViewPager>(R.id.pager)
        val selfies = IntruderImagesSavingUtils(app).getSavedImages()
        pager.currentItem = selfies.indexOf(older) // the selfie on screen is the one shared
        shadowOf(viewer).clickMenuItem(R.id.share_intruder_image)
        // Sharing wraps an ACTION_SEND intent in a chooser, and the last path segment of the
        // stream URI names the shared file.
        val share = started().first { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/jpeg", share.action to share.type)
        assertEquals("1000.jpg", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        // The newest image is deleted after confirming the dialog; the older file must survive.
        pager.currentItem = selfies.indexOf(newest)
        shadowOf(viewer).clickMenuItem(R.id.delete_intruder_image)
        dialog().press()
        assertEquals(false to true, newest.exists() to older.exists())
        // After the delete, the viewer shows the remaining image and its date, formatted the same
        // way as the extension formats it.
        assertEquals(older.lastModified().getTodayYesterdayOrDatePlusTime(app), viewer.findViewById<TextView>(R.id.image_date).text)
        val toolbar = viewer.findViewById<Toolbar>(R.id.myToolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick() // Up
        assertTrue(viewer.isFinishing)

        // Pausing and resuming the gallery reloads it, and only one day row is left after the
        // delete.
        gallery.pause().resume()
        waitUntil { days.adapter?.itemCount == 1 }
        assertEquals(1, days.adapter?.itemCount)
    }

    /** 19: this app's own lock asks for the PIN when the main screen resumes, then returns to it. */
    @Test
    fun ownLockOnResumeOfMainScreen() {
        // Own lock with PIN 4321 is set before MainActivity is built, so its first resume starts
        // the lock screen tagged with this app's package.
        lockManager.isUsePin = true
        lockManager.isLockOurApp = true
        AuthenticationSaving(app).pin = "4321"
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val lockScreen = started().of(AuthenticationActivity::class.java)
        assertEquals(app.packageName, lockScreen.getStringExtra(app.getString(R.string.intent_extra_key_locked_app)))

        val screen = Robolectric.buildActivity(AuthenticationActivity::class.java, lockScreen).setup().get()
        assertEquals("WA Agent", screen.findViewById<TextView>(R.id.title).text.toString())
        typePin(screen, "4321")
        // The right PIN sends the user back to MainActivity and marks the app unlocked.
        assertTrue(MainActivity::class.java.name in started().names())
        assertTrue(lockManager.isUnlocked())

        // A second resume while unlocked must start no lock screen; reading started() above keeps
        // the earlier launch out of this check.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(AuthenticationActivity::class.java.name !in started().names())
    }
}
