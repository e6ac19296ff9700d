/*
 * onCreate reads the chat name and the group flag from the intent, then fetchAndShowMessages loads
 * that chat's messages, adds the date rows and passes the result to showMessages. showMessages
 * stores the list in messagesList and builds whichever of the two adapters the ShowChatsPrefs mode
 * calls for. Sharing and deleting read that stored list and the selection of the current adapter.
 * The toggle menu item flips the mode, relabels itself and loads everything again, which replaces
 * both the list and the adapter.
 */
package com.taldelia.waagent.features.removedFeature.activitiies

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.R
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.constants.INTENT_EXTRA_IS_GROUP_MESSAGE
import com.taldelia.waagent.databinding.ActivityRemovedMessagesBinding
import com.taldelia.waagent.dialogs.ChatDeleteDialogOneSender
import com.taldelia.waagent.extensions.bringAndUse
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.getTodayYesterdayOrDate
import com.taldelia.waagent.extensions.handleDataExistence
import com.taldelia.waagent.extensions.normalDate
import com.taldelia.waagent.extensions.setupToolbarWithSenderInfo
import com.taldelia.waagent.extensions.setupWithAdapter
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.features.removedFeature.adapters.NormalMessagesAdapter
import com.taldelia.waagent.features.removedFeature.adapters.RemovedMessagesAdapter
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import com.taldelia.waagent.features.removedFeature.prefs.ShowChatsPrefs
import com.taldelia.waagent.flavorsTools.FlavorsFeatures
import com.taldelia.waagent.models.ReceivedWAMessage

/**
 * One chat's messages, oldest first, with a date row wherever the day changes. The chat is the
 * sender of a one-to-one chat or the senderForGroup of a group chat, as SendersAdapter passes it.
 * "Removed only" (ShowChatsPrefs) shows the chat's final messages with their files; "all" shows
 * every message as text.
 */
class MessagesActivity : BaseActivity() {

    private lateinit var binding: ActivityRemovedMessagesBinding

    /**
     * Read again on every load and menu build, so its value at that moment picks both the adapter
     * and the toggle title.
     */
    private val showChatsPrefs by lazy { ShowChatsPrefs(this) }

    /**
     * Date Strings and ReceivedWAMessage items, in the order the adapter shows them.
     */
    private var messagesList: List<Any> = emptyList()

    /**
     * At most one of the two adapters is set at a time; showMessages clears the other, so
     * getSelectedMessages asks only the current one.
     */
    private var removedMessagesAdapter: RemovedMessagesAdapter? = null
    private var normalMessagesAdapter: NormalMessagesAdapter? = null

    private var toggleMessageItem: MenuItem? = null

    private fun log(msg: () -> String) = debugLog("mes_act", msg)

    /**
     * Read from the intent on each access. A missing extra gives null, which ends loading at the
     * empty view.
     */
    private val senderName: String?
        get() = intent?.getStringExtra(getString(R.string.intent_extra_sender_name))

    /**
     * False when the extra is absent, so a chat opened without it is treated as one-to-one.
     */
    private val isGroupMessage: Boolean
        get() = intent?.getBooleanExtra(INTENT_EXTRA_IS_GROUP_MESSAGE, false) ?: false

    /**
     * The toolbar and banner are set before loading starts, so they are already in place while the
     * progress view shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemovedMessagesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        log { "chat: $senderName, is group? $isGroupMessage" }

        setupToolbarWithSenderInfo(binding.toolbarLayout, senderName)
        FlavorsFeatures.loadChatBanner(this, binding.bannerFrame)

        fetchAndShowMessages()
    }

    private fun fetchAndShowMessages() {
        // Taken once into a local so the load uses a single value for the whole call.
        val chat = senderName
        // With no chat name there is nothing to query: the empty view shows and the progress view
        // is never turned on.
        if (chat == null) {
            showEmptyView()
            return
        }
        binding.loadingProgress.visibility = View.VISIBLE
        // The first block loads the chat and builds the rows; the second receives that list, hides
        // the progress view and shows the result.
        lifecycleScope.bringAndUse({
            val messages = DataRetriever(this).getMessagesBySender(chat, isGroupMessage)
            withDateRows(messages)
        }) {
            binding.loadingProgress.visibility = View.GONE
            showMessages(it)
        }
    }

    /**
     * Sorts by posting time and puts the day's label (today, yesterday or the date) before the
     * first message of each day.
     */
    private fun withDateRows(messages: List<ReceivedWAMessage>): List<Any> {
        val list = mutableListOf<Any>()
        var lastDay: String? = null
        // sortedBy is stable, so messages with the same postingTime keep the order DataRetriever
        // gave them. For example, Monday 09:00, Tuesday 08:00 and Monday 18:00 become [Monday
        // label, 09:00, 18:00, Tuesday label, 08:00].
        messages.sortedBy { it.postingTime }.forEach { message ->
            val day = message.postingTime.normalDate
            // Days are compared by normalDate, not by the label, so a label such as "today" never
            // merges two different days.
            if (day != lastDay) {
                list.add(message.postingTime.getTodayYesterdayOrDate(this))
                lastDay = day
            }
            list.add(message)
        }
        return list
    }

    private fun showMessages(list: List<Any>) {
        // Stored before the empty check, so share and delete also see an empty result rather than
        // the previous chat.
        messagesList = list
        list.handleDataExistence(ifEmpty = { showEmptyView() }) {
            binding.emptyView.visibility = View.GONE
            binding.removedMessagesRecycler.visibility = View.VISIBLE

            val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
            // A new adapter is built on every load, so a toggle or reload drops any selection made
            // in the old one.
            if (showChatsPrefs.isShowRemovedOnly) {
                removedMessagesAdapter = RemovedMessagesAdapter(this, list)
                normalMessagesAdapter = null
                adapter = removedMessagesAdapter!!
            } else {
                normalMessagesAdapter = NormalMessagesAdapter(this, list)
                removedMessagesAdapter = null
                adapter = normalMessagesAdapter!!
            }
            // The newest messages are at the bottom, as in a chat.
            binding.removedMessagesRecycler.setupWithAdapter(this, adapter, stackFromEnd = true)
        }
    }

    /**
     * Also hides the progress view, because this can run without the loading path turning it off
     * first.
     */
    private fun showEmptyView() {
        binding.loadingProgress.visibility = View.GONE
        binding.removedMessagesRecycler.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
    }

    /**
     * The removed-only adapter is asked first; with neither adapter set, for example before the
     * first load finishes, the result is an empty list.
     */
    private fun getSelectedMessages(): List<ReceivedWAMessage> =
        removedMessagesAdapter?.getSelectedMessages()
            ?: normalMessagesAdapter?.selectedMessages
            ?: emptyList()

    private fun MenuItem.setToggleItemText() {
        // The title names the mode a tap will switch to, not the current one.
        title = if (showChatsPrefs.isShowRemovedOnly)
            getString(R.string.show_all_text)
        else
            getString(R.string.show_removed_text)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The toggle title is set here once, from the mode at menu creation; after that, the
        // toggle branch below keeps it in step.
        menuInflater.inflate(R.menu.oprions_menu_messages_activity, menu)
        toggleMessageItem = menu.findItem(R.id.options_toggle_messages_types)
        toggleMessageItem?.setToggleItemText()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.options_share_messages -> {
                // The selected messages, or the whole chat when nothing is selected.
                MessagesShareHandler(lifecycleScope, this, getSelectedMessages(), messagesList).share()
                true
            }
            R.id.options_delete_messages -> {
                // messagesList is empty until the first load finishes, so a tap before then also
                // shows this message.
                if (messagesList.isEmpty()) {
                    toast(null, R.string.no_messages_there)
                } else {
                    // Deletes the messages shown here, then closes the chat.
                    ChatDeleteDialogOneSender(
                        this, messagesList, senderName ?: "", showChatsPrefs.isShowRemovedOnly
                    ).show()
                }
                true
            }
            R.id.options_toggle_messages_types -> {
                // The new mode is saved first, so both the title and the reload below read the
                // flipped value.
                showChatsPrefs.isShowRemovedOnly = !showChatsPrefs.isShowRemovedOnly
                item.setToggleItemText()
                // Reloads from the data source instead of filtering the current list, because the
                // two modes use different adapters.
                fetchAndShowMessages()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
