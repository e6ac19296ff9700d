/*
 * Shows the saved intruder selfies as a list, with a progress bar while loading and a message when
 * there are none. onCreate clears the new-selfie record, sets the toolbar and calls showData,
 * which fetches the image files through the lifecycle scope. showData then builds an adapter from
 * the kept list. On every resume the screen may send the user to the lock screen, at most once per
 * activity instance. It also reloads when the folder's file count no longer matches the kept list.
 */
package com.taldelia.waagent.activities

import android.os.Bundle
import android.view.View
import androidx.core.app.NavUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.R
import com.taldelia.waagent.adapters.IntruderImagesGlobalAdapter
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.databinding.ActivityIntruderImagesGlobalBinding
import com.taldelia.waagent.extensions.bringAndUse
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.handleDataExistence
import com.taldelia.waagent.extensions.setupToolbar
import com.taldelia.waagent.features.lockFeature.LockScreenInitializer
import com.taldelia.waagent.features.lockFeature.prefs.LockManager
import com.taldelia.waagent.intruders.IntruderImagesSavingUtils
import com.taldelia.waagent.prefs.LockEventsSharedPrefs
import java.io.File

class IntruderImagesGlobalActivity : BaseActivity() {

    /**
     * Lazy, so it is built on first use, once the activity exists as a context.
     */
    private val intruderImagesSavingUtils: IntruderImagesSavingUtils by lazy { IntruderImagesSavingUtils(this) }
    /**
     * The images the list shows, kept to compare with the folder when the screen comes back.
     */
    private var intrudersSelfieList: List<File> = emptyList()

    private val lockManager: LockManager by lazy { LockManager(this@IntruderImagesGlobalActivity) }
    private val lockEventsSharedPrefs: LockEventsSharedPrefs by lazy { LockEventsSharedPrefs(this@IntruderImagesGlobalActivity) }

    internal lateinit var binding: ActivityIntruderImagesGlobalBinding

    private fun log(msg: () -> String) = debugLog("int_im_ac", msg)

    /**
     * Stays null until a load finds at least one image; adapterNeedsUpdate skips the reload check
     * while it is null.
     */
    var globalAdapter: IntruderImagesGlobalAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntruderImagesGlobalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs on every create, so opening this screen marks the new-selfie record as seen.
        lockEventsSharedPrefs.clearNewIntruderSelfieRecord()
        setupToolbar(binding.include.myToolbar, titleResID = R.string.intruders_activity_title, withBackArrow = true)

        showData()
    }

    private fun showData() {
        // Loading state: only the progress bar shows until the fetched list arrives.
        binding.progressBar.visibility = View.VISIBLE
        binding.globalRecyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE

        // The bring block fetches the files and the use block receives them; handleDataExistence
        // picks the empty-message branch or the list branch.
        lifecycleScope.bringAndUse(bring = { intruderImagesSavingUtils.getSavedImages() },use =  { images ->
            binding.progressBar.visibility = View.GONE
            intrudersSelfieList = images

            images.handleDataExistence(ifEmpty = {
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyView.text = getString(R.string.empty_view_intruders_list)
            }) {
                binding.globalRecyclerView.visibility = View.VISIBLE
                // A fresh adapter is built on each load from the list just stored.
                globalAdapter = IntruderImagesGlobalAdapter(this, intrudersSelfieList)
                setupRecyclerView(binding.globalRecyclerView, globalAdapter)
            }
        })
    }

    private fun sendUserToAuthenticate() {
        // The unlock screen is aimed at this app's own package.
        LockScreenInitializer(context = this, appPackageToUnlock = packageName).initializeToUnlockIntrudersActivity()
    }

    private fun isAuthenticatedAlready(): Boolean {
        // Missing extras or a missing key both give false, so authentication is still required.
        return intent?.extras?.getBoolean(getString(R.string.intent_extra_launched_due_open_intruder_activity), false) ?: false
    }

    /**
     * Example: the lock manager asks for authentication but the launch extra is true, so this is
     * false and no prompt is shown.
     */
    private val shouldAuthenticate get() = lockManager.shouldAuthenticateIntrudersActivity() && !isAuthenticatedAlready()
    /**
     * One-shot flag: it is cleared before prompting, so resuming after the lock screen does not
     * prompt again.
     */
    private var authenticate = true

    fun setupRecyclerView(recyclerView: RecyclerView, adapter: IntruderImagesGlobalAdapter?) {
        val mLayoutManager = LinearLayoutManager(this)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)

        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
    }

    override fun onBackPressed() {
        // Moves to the parent activity before the default back handling runs.
        NavUtils.navigateUpFromSameTask(this)
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        if (shouldAuthenticate && authenticate) {
            log { "should auth again" }

            authenticate = false
            sendUserToAuthenticate()
        }

        // The adapter groups its files by day once, so a changed folder (a selfie deleted in the
        // viewer) is shown again from the start.
        if (adapterNeedsUpdate())
            showData()
    }

    private fun adapterNeedsUpdate(): Boolean {
        // Compares counts only. With 5 kept and 4 now in the folder this is true and the list
        // reloads; equal counts never reload, even if the files differ.
        return globalAdapter != null && intruderImagesSavingUtils.getSavedImages().size != intrudersSelfieList.size
    }
}
