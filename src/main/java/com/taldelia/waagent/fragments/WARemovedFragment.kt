/*
 * Lists one entry per chat, grouped senders first, individual senders next, each entry being the
 * last added message, and lets the user select chats to share as HTML or delete. Loading runs
 * through fetchAndUpdateView. That starts a collector on DataRetriever's count flow, and each
 * emission runs fetchAndUpdate, which loads with bringData and then rebuilds the adapter in
 * setupListWithAdapter. The binding, adapter and menu items are shared mutable state filled at
 * different lifecycle points, so every UI step null-checks them. Changing the removed-only
 * preference, granting listener permission, or a drop in the stored message count on resume all
 * trigger a refetch.
 */
package com.taldelia.waagent.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.taldelia.waagent.R
import com.taldelia.waagent.adapters.SendersAdapter
import com.taldelia.waagent.databinding.FragmentWaRemovedBinding
import com.taldelia.waagent.dialogs.ChatDeleteDialogMultipleSenders
import com.taldelia.waagent.extensions.bringAndUse
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.handleDataExistence
import com.taldelia.waagent.extensions.setupWithAdapter
import com.taldelia.waagent.extensions.shareAsHtml
import com.taldelia.waagent.extensions.snack
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import com.taldelia.waagent.features.removedFeature.prefs.ShowChatsPrefs
import com.taldelia.waagent.models.ReceivedWAMessage
import com.taldelia.waagent.permissions.NLSChecker
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import com.taldelia.waagent.services.NLS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WARemovedFragment : Fragment() {
    private var adapter: SendersAdapter? = null

    /**
     * Lazy, so the context is read on first use. requireContext throws if that happens before
     * attach.
     */
    private val generalSharedPreferences by lazy {
        GeneralSharedPreferences(context ?: requireContext())
    }

    /**
     * Null until onCreateOptionsMenu runs, so calls made earlier, such as from the preference
     * listener, do nothing.
     */
    private var toggleMessageItem: MenuItem? = null

    internal fun log(msg: () -> String) {
        debugLog("wa_r_fr", msg)
    }

    /**
     * The title names the mode a tap switches to: while removed-only is on it offers "show all",
     * otherwise "show removed".
     */
    private fun MenuItem.setToggleItemText() {
        context?.let {
            this.title = if(showChatsPrefs.isShowRemovedOnly)
                it.getString(R.string.show_all_text) else
                it.getString(R.string.show_removed_text)
        }
    }

    /**
     * Lazy for the same reason as generalSharedPreferences: the context must exist before first
     * access.
     */
    private val showChatsPrefs by lazy {
        ShowChatsPrefs(context ?: requireContext())
    }

    /**
     * Kept in a field because SharedPreferences holds registered listeners weakly; a listener made
     * inline could be collected and stop firing.
     */
    private val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        key?.let {
            // Only this key matters; changes to any other key in these prefs are ignored.
            if (it == "SHOW_REMOVED_ONLY_KEY") {
                log { "show removed prefs change, refetching data and update ui.." }
                toggleMessageItem?.setToggleItemText()
                // The menu title is updated even without a view, but refetching waits for a view,
                // since the rebuilt list is written into the binding.
                if (view != null)
                    fetchAndUpdateView()
            }
            return@let
        }
    }

    private fun setPrefsListener() {
        showChatsPrefs.prefs.registerOnSharedPreferenceChangeListener(prefsListener)
    }


    /**
     * Shown only while the adapter reports a non-empty selection; hidden on creation and when the
     * list is empty.
     */
    internal var deleteItem: MenuItem? = null

    /**
     * Non-null only between onCreateView and onDestroyView; async callbacks may find it null.
     */
    internal var binding: FragmentWaRemovedBinding? = null

    /** The one count collector; a new one replaces it. */
    private var countObserver: Job? = null

    /**
     * A call with withObserveCount true starts a collector on the fragment's lifecycleScope, not
     * the view's, in place of the one before. It lives until the fragment is destroyed or replaced,
     * and refetches on every count emission.
     */
    private fun fetchAndUpdateView(withObserveCount: Boolean = true) {
        if(withObserveCount){
            log { "fetch and update view, observing count.." }
            // Without this cancel, repeated calls would stack collectors and each count change
            // would trigger several refetches.
            countObserver?.cancel()
            countObserver = lifecycleScope.launch(Dispatchers.IO) {
                                // The context is read once, at launch; if the fragment is detached
                                // by then, the coroutine ends without collecting.
                                context?.let {
                                    val dataRetriever = DataRetriever(it)
                                    dataRetriever.countFlow().collect {
                                        log { "count has changed to $it.." }
                                        fetchAndUpdate()
                                    }
                                }
                            }
        }
        else fetchAndUpdate()
    }

    private fun fetchAndUpdate() {
        // The first lambda's result is handed to the second as it.
        lifecycleScope.bringAndUse(
            {
                val endResult = bringData()
                log { "data fetched, endResult is:  ${endResult?.map { it.getDisplaySender() }}" }
                endResult
            },
            {
                // The current adapter's selection is cleared before it is replaced by an adapter
                // built from the fresh list.
                adapter?.clearSelection()
                setupListWithAdapter(it)
            }
        )
    }

    /**
     * Returns null when detached. Otherwise, for group senders G and individual senders A and B,
     * the result is [last of G, last of A, last of B]; a name whose lookup returns null is left
     * out.
     */
    internal suspend fun bringData(): List<ReceivedWAMessage>? {
        context?.let { context ->
            val dataRetriever = DataRetriever(context)

            val distinctSendersNames = dataRetriever.getDistinctSendersNames()
            val distinctSendersFromGroup = dataRetriever.getDistinctSendersForGroup()
            log { "distinct senders: " + distinctSendersNames }

            val distinctMessages = mutableListOf<ReceivedWAMessage>()

            distinctSendersNames.forEach { senderName ->
                val lastMessageOfSender = dataRetriever.getLastAddedMessagesOFOnlySender(senderName)
                lastMessageOfSender?.let { distinctMessages.add(it) }
            }

            val groupMessages = mutableListOf<ReceivedWAMessage>()

            distinctSendersFromGroup.forEach { senderName ->
                val lastMessageOfSender = dataRetriever.getLastAddedMessagesOFSenderForGroup(senderName)
                lastMessageOfSender?.let { groupMessages.add(it) }
            }

            // Group entries go first, but this order only survives when one item is left, because
            // setupListWithAdapter re-sorts.
            val combinedList = mutableListOf<ReceivedWAMessage>()
            combinedList.addAll(groupMessages)
            combinedList.addAll(distinctMessages)

            return combinedList
        }
        return null
    }

    internal fun setupListWithAdapter(tempList: List<ReceivedWAMessage>?) {
        tempList?.let {
            val listtoUse = mutableListOf<ReceivedWAMessage>()
            // Going through a Set drops entries that are equal under ReceivedWAMessage's equals
            // and hashCode.
            listtoUse.addAll(tempList.toSet().toMutableList())
            // A list of zero or one item is already in order.
            if (listtoUse.size > 1)
                // After sorting, index 0 is the message the comparator ranks first, which the log
                // below reports.
                listtoUse.sortWith(PostingTimeDescComparator())
            log { "recycler post setup topMessage = ${listtoUse.getOrNull(0)?.getDisplaySender()}" }
            log { "tempList = $listtoUse" }
            // A non-empty list rebuilds the recycler, and an empty one switches to the empty view.
            listtoUse.handleDataExistence(
                ifDataExist = {
                    context?.let { contxt ->

                        binding?.waRemovedRecycler?.visibility = View.VISIBLE
                        binding?.emptyView?.visibility = View.GONE

                        // This reads the selection of the adapter still in place. After the
                        // clearSelection in fetchAndUpdate it is normally empty, so the item is
                        // hidden.
                        deleteItem?.run {
                            isVisible = (adapter?.selectedMessages?.isNotEmpty() == true)
                        }

                        adapter = SendersAdapter(
                            contxt,
                            listtoUse,
                            { showDelete ->
                                val sizeZero = !showDelete
                                deleteItem?.isVisible = !sizeZero

                                log { " sizeZero is $sizeZero, visibility is ${deleteItem?.isVisible}" }
                            })


                        adapter?.let {
                            binding?.waRemovedRecycler?.apply {
                                // The recycler receives the new adapter, because the one it held
                                // was built from stale data.
                                setupWithAdapter(contxt, it)
                            }
                        }
                    }
                },
                ifEmpty = {
                    showNoDataView()
                })
        }
    }

    /**
     * The delete item is hidden as well, since an empty list has nothing to select.
     */
    private fun showNoDataView() {
        log { "empty data received, showing empty view.." }
        binding?.let {
            it.emptyView.visibility = View.VISIBLE
            it.waRemovedRecycler.visibility = View.GONE
            deleteItem?.isVisible = false
        }
    }

    /**
     * Permission and preference state are read on the calling thread and handed to
     * NlsNotActiveCheck, which runs on IO with this fragment.
     */
    private fun handleNLSNotActive() {
        context?.let {
            val isNLSPermissionNotGranted = !NLSChecker(it).isNotificationPermissionGranted()
            val generalSharedPreferences = GeneralSharedPreferences(it)
            val isNLSByPrefsNotActive = !generalSharedPreferences.userActivatedNLSByPrefs

            // This is the fragment's scope, not the view's, so the check outlives a destroyed view
            // until the fragment itself is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                NlsNotActiveCheck(
                    it,
                    this@WARemovedFragment,
                    isNLSPermissionNotGranted,
                    isNLSByPrefsNotActive,
                    generalSharedPreferences
                ).run()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so later async work sees null instead of touching a destroyed view.
        binding = null
    }

    private val contract = ActivityResultContracts.StartActivityForResult()

    /**
     * This must be registered before the fragment is started, which is why it is a property
     * initializer. The result code is ignored and the permission is checked again directly.
     */
    val launcher = registerForActivityResult(contract)
    {
        context?.let {
            val isPermissionGranted = NLSChecker(it).isNotificationPermissionGranted()
            if (!isPermissionGranted) {
                log { "denied, show toast" }
                nlsDeniedToast()
            } else {
                log { "it has been accpted, update view" }
                // With no view, neither the request layout nor the list is updated.
                binding?.let {
                    it.accessStorageBtnLayout.accessStorageRequest.visibility = View.GONE
                    // This starts a fresh count collector and cancels any earlier one.
                    fetchAndUpdateView()
                }
            }
        }
    }

    private fun nlsDeniedToast() {
        context?.let {
            it.toast(null, R.string.notification_listener_access_denied, Toast.LENGTH_LONG)
        }
    }

    private fun isRemovedServiceRunning(): Boolean {
        return NLS.isRunning()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log { "onCreate\n" }
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true)
        requireActivity().invalidateOptionsMenu()
    }

    override fun onResume() {
        super.onResume()
        // The count check runs before the listener check, and each launches its own coroutine.
        checkCount()
        handleNLSNotActive()
    }

    private fun checkCount(){
        // Only a drop is detected. A stored 10 and a current 7 refetch, while a current 12 only
        // updates the stored count.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            context?.let {
                val dataRetriever = DataRetriever(it)
                val count = dataRetriever.allMessagesCount()
                val previousCount = showChatsPrefs.totalMessagesCount
                log { "count should be $count, previouseCount is $previousCount" }
                // messages were removed since the last check
                if(previousCount > count){
                    // Called from IO, this replaces the collector started in onViewCreated with a
                    // new one.
                    fetchAndUpdateView()
                }
                // Stored on every check, so the next resume compares against this value.
                showChatsPrefs.totalMessagesCount = count
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWaRemovedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener is registered before the first fetch so a preference change during loading
        // is not missed.
        setPrefsListener()
        fetchAndUpdateView()
        // Together with onResume, this check runs twice when the view is first shown.
        handleNLSNotActive()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.oprions_menu_messages_activity, menu)

        toggleMessageItem = menu.findItem(R.id.options_toggle_messages_types)
        toggleMessageItem?.setToggleItemText()

        log { "adapter selected senders size on creating option menu --> ${adapter?.selectedMessages?.size}" }
        deleteItem = menu.findItem(R.id.options_delete_messages)

        // Hidden until the adapter's selection callback reports a selection.
        deleteItem?.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.options_delete_messages -> {
                log { "delete all messages from ${adapter?.selectedMessages}" }
                actionDelete()
                true
            }
            R.id.options_share_messages -> {
                actionShare()
                true
            }
            R.id.options_toggle_messages_types -> {
                // Writing the preference also fires prefsListener, which refetches the list; the
                // title is set directly on the item as well.
                showChatsPrefs.isShowRemovedOnly = showChatsPrefs.isShowRemovedOnly.not()
                item.setToggleItemText()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    private fun actionShare() {
        viewLifecycleOwner.lifecycleScope.bringAndUse(
            {
                bringDataToShare()
            }, {
                log { "actionShare with $it" }
                context?.let { ctx ->
                    it.shareAsHtml(ctx, viewLifecycleOwner.lifecycleScope)
                }
            })
    }

    /**
     * Returns every stored message for each chosen chat, or an empty list when nothing is listed
     * or the fragment is detached.
     */
    private suspend fun bringDataToShare(): List<ReceivedWAMessage> {
        // A copy, as for deleting: a refresh while this runs clears the adapter's selection.
        val senders = adapter?.selectedMessages?.toList()
        val totalList = adapter?.combinedList
        log { "combinedList is $totalList" }
        // with an empty selection, share every listed chat
        val combinedList = if(senders?.isEmpty() == true) totalList else senders
        val messagesToShow = mutableListOf<ReceivedWAMessage>()
        // Null when there is no adapter, and empty when the list is empty. Both cases show the
        // toast.
        if(combinedList.isNullOrEmpty()){
            // The toast needs the main thread, while this suspend function may run elsewhere.
            withContext(Dispatchers.Main) {
                context?.let { it.toast(null, R.string.no_messages_there) }
            }
        }
        else context?.let {
            val dataRetriever = DataRetriever(it)
            combinedList.forEach {
                // The group flag keeps a group chat apart from an individual chat that has the
                // same display name.
                val senderMessages = dataRetriever.getMessagesBySender(it.getDisplaySender(), it.isGroupMessage)
                messagesToShow.addAll(senderMessages)
            }
        }
        log { "returning messages to be show: $messagesToShow" }
        return messagesToShow
    }

    private fun actionDelete() {
        context?.let {

            // The selection is null when no adapter exists yet.
            val dlg = ChatDeleteDialogMultipleSenders(
                it,
                // A copy: a refresh during the deletion clears the adapter's selection.
                adapter?.selectedMessages?.toList()
            )
            // The lambdas clear the selection, show the progress bar, and refresh and report the
            // result.
            dlg.show(viewLifecycleOwner.lifecycleScope,
                {
                    adapter?.clearSelection()
                },
                {
                    binding?.progressbar?.visibility = View.VISIBLE
                },
            {
                // The existing count collector is kept; no new one is started.
                fetchAndUpdateView(withObserveCount = false)
                binding?.run {
                    root.snack(R.string.chat_deleted_text)
                }?: context.toast(null, R.string.chat_deleted_text)
                binding?.progressbar?.visibility = View.GONE
            }
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Enabled from the start, and tied to this fragment's lifecycle by addCallback below.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                log { "onAttach callback.." }
                // With no chats there is no adapter and nothing selected, so back goes on too.
                if (adapter?.selectedMessages.isNullOrEmpty()) {
                    // Disabled before re-dispatching, so the activity's back handling does not
                    // call this callback again and loop.
                    isEnabled = false
                    try {
                        requireActivity().onBackPressed()
                    } catch (e: Exception) {
                    }
                }
                else adapter?.clearSelection()

            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    companion object {
        /**
         * Settings action that opens the system screen for notification-listener access.
         */
        private const val ACTION_NOTIFICATION_LISTENER_SETTINGS =
            "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"
    }
}
