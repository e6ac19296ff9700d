/*
 * Runs a settings screen for stored chat messages. onCreate inflates the layout, fills the export,
 * message-count, cache and sender summary rows, then binds the click handlers and the notification
 * switch. The sender and message-count summaries query a DataRetriever on the IO dispatcher and
 * set their text back on Main. The delete dialogs are handed callbacks that rerun those
 * refreshers. Two methods set listeners on the same clean-old-messages row, so their order in
 * onCreate decides which handler is live.
 */
package com.taldelia.waagent.settings.activities

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.taldelia.waagent.R
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.databinding.ActivitySettingsRemovedMessagesBinding
import com.taldelia.waagent.extensions.bringAndUse
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeToSeconds
import com.taldelia.waagent.extensions.setupToolbar
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import com.taldelia.waagent.features.removedFeature.prefs.ShowChatsPrefs
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import com.taldelia.waagent.settings.ChatExport
import com.taldelia.waagent.settings.EmptyCacheTask
import com.taldelia.waagent.settings.dialogs.DeleteBySenderDialog
import com.taldelia.waagent.settings.dialogs.DeleteByTimeDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils

class ChatSettingsActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any other member reads it, and every view access below goes
     * through it, so touching it earlier throws.
     */
    internal lateinit var binding: ActivitySettingsRemovedMessagesBinding

    /**
     * Lazy, so ChatExport is first built when onCreate fills the export summary, and it is given
     * this activity's lifecycleScope.
     */
    private val chatExport by lazy { ChatExport(lifecycleScope, this) }
    private val emptyCacheTask by lazy { EmptyCacheTask(this) }
    /**
     * Shared by the sender summary and the delete-by-sender row, while the message-count paths
     * each build their own DataRetriever.
     */
    val retriever by lazy { DataRetriever(this) }

    private fun log(msg: () -> String) = debugLog("cha_set", msg)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsRemovedMessagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.include5.myToolbar, R.string.chat_settings_title, withBackArrow = true)

        setChatExportSummaryText()
        setOldMessagesCountSummary()
        setEmptyCacheSummaryText()
        setSendersSummaryText()

        // Must run before setupDeleteOldMessagesAction, because a view keeps only the last click
        // listener set on it.
        configureDeleteOldMessages()
        setupExportChatAction()
        setupDeleteOldMessagesAction()
        setupDeleteBySenderAction()
        setupEmptyCacheAction()
        setServiceSwitch()
    }

    private fun setupDeleteBySenderAction() = binding.cleanSenderLayout.setOnClickListener {
        // The sender count is fetched first and then passed to the block as it, so the dialog
        // opens only when at least one sender exists.
        lifecycleScope.bringAndUse({ retriever.getSendersCount() }) {
            if (it > 0) {
                // Removing a sender's messages changes both the sender total and the message
                // counts, so the callback refreshes both rows.
                val dialog = DeleteBySenderDialog(this@ChatSettingsActivity) {
                    setSendersSummaryText()

                    setOldMessagesCountSummary()
                }
                dialog.show(lifecycleScope)
            } else {
                toast(null, R.string.no_senders_there)
            }
        }
    }

    private fun setupExportChatAction() = binding.exportHistoryLayout.setOnClickListener {
        startActivity(Intent(this, ExportChatActivity::class.java))
    }

    private fun setServiceSwitch() {
        val generalSharedPreferences = GeneralSharedPreferences(this)
        val currentValue = generalSharedPreferences.userActivatedNLSByPrefs
        val notificationServiceSwitch = binding.notificationServiceSwitch
        notificationServiceSwitch.isChecked = currentValue

        // The listener is attached after isChecked is set, so the initial value is not written
        // back, and each later toggle saves at once.
        notificationServiceSwitch.setOnCheckedChangeListener { _, isChecked ->
            generalSharedPreferences.userActivatedNLSByPrefs = isChecked
        }
    }

    private fun setupEmptyCacheAction() {
        binding.emptyCacheLayout.setOnClickListener {
            // Both deletions run before the check, so a failed internal delete does not stop the
            // external one. For example, internal false and external true still refreshes the size
            // and shows the cleared message.
            val internalCacheDeleted = emptyCacheTask.deleteInternalCache()
            val externalCacheDeleted = emptyCacheTask.deleteExternalCache()

            when {
                internalCacheDeleted || externalCacheDeleted -> {
                    setEmptyCacheSummaryText()
                    toast(null, R.string.cache_cleared_txt)
                }
                internalCacheDeleted.not() && externalCacheDeleted.not() -> toast(
                    null,
                    R.string.can_not_delete_cache_text
                )
            }
        }
    }

    // Runs after configureDeleteOldMessages(), so this click listener replaces that one
    private fun setupDeleteOldMessagesAction() {
        binding.cleanOldMessagesLayout.setOnClickListener {
            val retriever = DataRetriever(this@ChatSettingsActivity)
            // Both message queries run on IO. The dialog is built on Main because it touches
            // views. The count is read on each click, so deletions and new messages since the
            // screen opened count.
            lifecycleScope.launch(Dispatchers.IO) {
                // oldest first: the dialog's progress counts the oldest messages to delete
                val timesList = retriever.getMessagesTimesSortedDescending().reversed()
                val allCount = retriever.allMessagesCount()
                withContext(Dispatchers.Main) {
                    // An empty store shows a toast rather than a dialog with no times to choose
                    // from.
                    if (allCount > 0) {
                        val dialog = DeleteByTimeDialog(this@ChatSettingsActivity, timesList, allCount)
                        dialog.show {
                            setOldMessagesCountSummary()
                            setSendersSummaryText()
                        }
                    } else {
                        toast(null, R.string.no_messages_there)
                    }
                }
            }
        }
    }

    private fun configureDeleteOldMessages() {
        binding.cleanOldMessagesLayout.setOnClickListener {
            val prefs = ShowChatsPrefs(this)
            if (prefs.totalMessagesCount > 0) {
                startActivity(Intent(this, DeleteChatActivity::class.java))
            } else {
                toast(null, R.string.no_messages_there)
            }
        }
    }

    internal fun setSendersSummaryText() {
        // The count is read off the main thread, and the text is set on Main because views must be
        // changed from the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val sendersCount = retriever.getSendersCount()
            withContext(Dispatchers.Main) {
                binding.cleanSenderSummary.text =
                    getString(R.string.total_x_senders, sendersCount)
            }
        }
    }

    private fun setEmptyCacheSummaryText() {
        // Runs on the main thread when called. byteCountToDisplaySize rounds down to whole units,
        // so 1536 bytes shows as 1 KB.
        val size = FileUtils.byteCountToDisplaySize(emptyCacheTask.getCacheSize())
        binding.emptyCacheSummary.text = size
    }

    internal fun setOldMessagesCountSummary() {
        // Inside launch the receiver is the coroutine scope, so this@apply is needed to reach the
        // new DataRetriever.
        DataRetriever(this).apply {
            lifecycleScope.launch(Dispatchers.IO) {
                val totalMessagesCount = this@apply.allMessagesCount()
                val finalMessagesCount = this@apply.finalMessagesCount()
                withContext(Dispatchers.Main) {
                    binding.cleanOldMessagesSummary.text =
                        getString(
                            R.string.clean_old_messages_summary_text_two,
                            totalMessagesCount,
                            finalMessagesCount
                        )
                }
            }
        }
    }

    private fun setChatExportSummaryText() {
        val file = chatExport.getLastExportedFile()
        binding.latestChatHistorySummary.text =
            if (file.exists().not() || file.length() <= 0)
                getString(R.string.no_exported_file_available)
            else
                getString(R.string.latest_chat_history_created_on,
                    file.lastModified().timeToSeconds)
    }
}
