/*
 * Hosts the main screen, a navigation drawer over a three-tab pager, and ties app locking, a
 * preference listener and background file cleanup to the activity lifecycle. onCreate inflates the
 * binding first, since the drawer, tabs and preference listener all read it, then registers an
 * unlock receiver, may start the lock service and launches migration and cleanup work. Migration
 * and the folder-permission result both end in recreate(). onResume rechecks the lock every time
 * the screen returns, and onDestroy unregisters the receiver registered in onCreate.
 */
package com.taldelia.waagent.activities

import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import com.taldelia.waagent.R
import com.taldelia.waagent.adapters.MainTabsAdapter
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.broadcastReceivers.UnlockReceiver
import com.taldelia.waagent.constants.appNameStringRes
import com.taldelia.waagent.databinding.ActivityMainBinding
import com.taldelia.waagent.dialogs.RateUsDialog
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeToSeconds
import com.taldelia.waagent.extensions.setupToolbar
import com.taldelia.waagent.extensions.showDialog
import com.taldelia.waagent.extensions.startMyService
import com.taldelia.waagent.features.lockFeature.LockScreenInitializer
import com.taldelia.waagent.features.lockFeature.prefs.LockManager
import com.taldelia.waagent.features.removedFeature.filesHandling.FilesDatabaseAccess
import com.taldelia.waagent.features.removedFeature.filesHandling.FilesSaver
import com.taldelia.waagent.features.removedFeature.oldDataMigration.MigrationProcess
import com.taldelia.waagent.features.removedFeature.prefs.ShowChatsPrefs
import com.taldelia.waagent.flavorsTools.FlavorsFeatures
import com.taldelia.waagent.fragments.StatusSaverParentFragment
import com.taldelia.waagent.fragments.WALockFragment
import com.taldelia.waagent.fragments.WARemovedFragment
import com.taldelia.waagent.navViewUtils.ItemsSetter
import com.taldelia.waagent.permissions.WhatsAppFolderPermission
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import com.taldelia.waagent.rateRequest.RateRequestCriteria
import com.taldelia.waagent.services.LockService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private val folderPermission by lazy { WhatsAppFolderPermission(this) }
    /**
     * Created during construction, before onCreate runs; when a result comes back the activity is
     * recreated so the screen rebuilds.
     */
    val launcher: ActivityResultLauncher<Intent> = folderPermission.getActivityLauncher { recreate() }
    private val generalPrefs by lazy { GeneralSharedPreferences(this) }
    private val lockManager by lazy { LockManager(this) }
    private val showChatsPrefs by lazy { ShowChatsPrefs(this) }
    /**
     * Held in a field because SharedPreferences keeps only weak references to its listeners, so a
     * listener passed inline could be collected and stop firing.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { sp, key ->
        when (key) {
            ShowChatsPrefs.SHOW_REMOVED_ONLY_KEY -> {
                log { "prefs changed" }
                // Tab 0 is the chats tab, matching titles[0] in customizeTabs; it is null if the
                // tabs have not been attached yet.
                val tab = binding.tabsLayout.getTabAt(0)
                if (tab != null) {
                    val tabTitle = "${tab.text}"
                    log { "current tab title: $tabTitle" }
                    // A missing value counts as true, so the tab shows the removed-messages title.
                    val showRemovedOnly = sp.getBoolean(key, true)
                    log { "show removed only? $showRemovedOnly" }
                    val newTitle =
                        if (showRemovedOnly) getString(R.string.removed_fragment_title) else getString(
                            R.string.all_chats_fragment_title
                        )
                    log { "new title: $newTitle, is equal old? ${tabTitle == newTitle}" }
                    tab.text = newTitle
                }
            }
        }
    }

    fun log(msg: () -> (String)) {
        debugLog("mai_act", msg)
    }

    override fun onResume() {
        super.onResume()
        log { "on resume called" }
        // Runs on every resume, not just the first launch, so returning from the background can
        // ask for authentication again.
        if (lockManager.isLockOurApp) {
            log { "send user to auth" }
            sendUserToAuthScreen()
        }
    }

    private fun sendUserToAuthScreen() {
        // The lock screen opens only when the app is locked and the timing check also passes; in
        // every other case the lock is cleared.
        if (lockManager.isLocked() && lockManager.itIsLockTiming()) {
            launchLockScreen()
        } else {
            lockManager.unlock()
        }
    }

    private fun launchLockScreen() {
        LockScreenInitializer(this, packageName)
            .initialize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log { "App created" }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val myToolbar = binding.toolbarLayout.myToolbar
        setupToolbar(myToolbar, appNameStringRes)
        setupNavigationView()
        customizeTabs()
        registerLockReceiver()
        // The service is started only when the lock manager says it should run.
        if (lockManager.shouldRunLockService())
            startMyService(LockService::class.java)
        showRateUSDialog()
        log { "set pref listener" }
        setPrefChangeListener()
        // Cleanup and migration run asynchronously, so the permission dialog and banner below do
        // not wait for them.
        removeUnNeededMonitoredFiles()
        startMigrationProcess()
        folderPermission.showAskDialog(launcher)
        FlavorsFeatures.loadHomeBanner(this, binding.adViewFrame)
        FlavorsFeatures.checkActiveSubscriptions(this)


        // Joins a fixed array of four names with commas and splits it again, logging the size and
        // each item; nothing else uses the result.
        val names = arrayOf("Sam Reed", "Kim Lowe", "Alex Ford", "Mia Dale")
        val joined = names.joinToString(",")
        log { "as string: $joined" }
        val splitNames = joined.split(",").toTypedArray()
        log { "converted back size: ${splitNames.size}" }
        splitNames.forEachIndexed { index, s ->
            log { "at index: $index --> $s" }
        }
    }



    private fun startMigrationProcess() {
        val process = MigrationProcess(
            this,
            lifecycleScope
        ) {
            log { "process done" }
            recreate()
        }
        process.start()
    }

    private fun removeUnNeededMonitoredFiles() {
        // Waits until the activity is started, then moves the disk and database work onto the IO
        // dispatcher.
        lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO) {
                val context = this@MainActivity
                val saver = FilesSaver(context)
                val needBeDel = saver.getUnNeededMonitoredFiles()
                log { "needed to be deleted size: ${needBeDel?.size}" }
                val names = arrayListOf<String>()
                // Every returned file is deleted, but only files with a non-null name go into the
                // list used to remove database rows.
                needBeDel?.forEach {
                    log { "needed to be deleted ${it.name}, ${it.lastModified().timeToSeconds}" }
                    val name = it.name
                    if (name != null)
                        names.add(name)
                    it.delete()
                }
                // Also called when the query returned null; the list is then empty.
                FilesDatabaseAccess(context).deleteByName(names)
                // Queries again only to log how many unneeded files remain after deletion.
                val needBeDel2 = saver.getUnNeededMonitoredFiles()
                log { "again size: ${needBeDel2?.size}" }
            }
        }
    }

    private fun setPrefChangeListener() {
        showChatsPrefs.prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    private fun showRateUSDialog() {
        val criteria = RateRequestCriteria(this)
        if (criteria.isMet()) {
            val dialog = RateUsDialog.getInstance()
            showDialog(RateUsDialog.DIALOG_TAG, dialog)
        }
    }

    private fun setupNavigationView() {
        val toggle: ActionBarDrawerToggle = ActionBarDrawerToggle(
            this, binding.drawerLayout,
            binding.toolbarLayout.myToolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        val itemsSetter = ItemsSetter(this, binding)
        itemsSetter.setup()
        binding.navView.setNavigationItemSelectedListener(itemsSetter.getListener())
    }

    /**
     *  Setup view pager + tabLayout here
     * */
    private fun customizeTabs(defaultPosition: Int = 0) {
        // The order must match the fragments list below, because the mediator looks up a tab's
        // title by its pager position.
        val titles = arrayOf(
            if (showChatsPrefs.isShowRemovedOnly) getString(R.string.removed_fragment_title) else getString(
                R.string.all_chats_fragment_title
            ),
            getString(R.string.statuses_fragment_title),
            getString(R.string.lock_fragment_title)
        )

        val fragments = arrayOf(
            WARemovedFragment(),
            StatusSaverParentFragment(),
            WALockFragment()
        ).toList()
        val adapter = MainTabsAdapter(this, fragments)
        binding.viewpager.adapter = adapter
        // With the default of 0 the pager opens on the chats tab.
        binding.viewpager.setCurrentItem(defaultPosition, true)
        TabLayoutMediator(
            binding.tabsLayout,
            binding.viewpager
        ) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    /**
     * Property initializers run during construction, so this receiver exists before onCreate
     * registers it, even though it is declared further down; on either action it closes every
     * activity in this task.
     */
    private val unlockReceiver = UnlockReceiver {
        finishAffinity()
    }

    private fun registerLockReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(getString(R.string.INTENT_ACTION_UNLOCK))
        intentFilter.addAction(getString(R.string.ACTION_OPEN_OURS_ON_AUTHENTICATION))
        // Declared not exported, so only broadcasts sent from inside the app reach it.
        ContextCompat.registerReceiver(this, unlockReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // registered in onCreate; a destroyed screen no longer listens
        unregisterReceiver(unlockReceiver)
    }

}
