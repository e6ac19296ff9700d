/*
 * Lets the user pick which message types and which senders to export, builds an export file
 * through ChatExport and then offers to open or share it. onCreate wires three handlers: the
 * sender radio group, the button that re-offers the last exported file, and the export button.
 * Choosing custom senders loads sender names with message counts on the IO dispatcher and shows a
 * multi-choice dialog. Names confirmed there go into selectedList, which the export button later
 * passes to ChatExport.
 */
package com.taldelia.waagent.settings.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.taldelia.waagent.R
import com.taldelia.waagent.base.BaseActivity
import com.taldelia.waagent.databinding.ActivityExportChatBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.openWithFileProvider
import com.taldelia.waagent.extensions.setupToolbar
import com.taldelia.waagent.extensions.share
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import com.taldelia.waagent.settings.ChatExport
import com.taldelia.waagent.settings.UserSettingsPrefs
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExportChatActivity : BaseActivity() {

    private fun log(msg: () -> String) {
        debugLog("exp_ch_ac", msg)
    }

    lateinit var binding: ActivityExportChatBinding
    /**
     * Holds the names confirmed in the custom-senders dialog. It is replaced on each confirmation
     * and emptied when exporting with all senders.
     */
    val selectedList = mutableListOf<String>()
    /**
     * Built on first use, which is setUseOldFile during onCreate, and given this activity's
     * lifecycleScope.
     */
    private val chatExport by lazy {
        ChatExport(lifecycleScope, this)
    }

    companion object {
        /**
         * RadioGroup.getCheckedRadioButtonId returns -1 when no button is checked, so this value
         * means nothing is selected.
         */
        private const val ERROR_RADIO_BTN_CHECK = -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExportChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.myToolbar, R.string.export_history_title, withBackArrow = true)

        // Read only for logging. It is whatever the layout pre-checks, or -1.
        val checked = binding.messagesTypesRadioGroup.checkedRadioButtonId

        log { "checked id is $checked" }

        setupSenderRadioBtnAction()

        setUseOldFile()

        setExportAction()

    }

    private fun setUseOldFile() {
        //If a file was exported before, offer it again
        if (chatExport.getLastExportedFile().length() > 0) {
            binding.useLatestChatBtn.setOnClickListener {
                showUseFileDialog(false, chatExport.getLastExportedFile())
            }
        } else {
            // File.length() is 0 for a missing file as well as an empty one, so either case hides
            // the button.
            binding.useLatestChatBtn.visibility = View.GONE
        }
    }

    private fun setExportAction() {

        binding.exportChatBtn.setOnClickListener {

            val type = binding.messagesTypesRadioGroup.checkedRadioButtonId
            val sender = binding.sendersRadioGroup.checkedRadioButtonId

            // Senders are checked before types, so with neither selected only the senders toast
            // appears.
            if (sender == ERROR_RADIO_BTN_CHECK) {
                this.toast(msgResId = R.string.please_select_senders)
                return@setOnClickListener
            } else if (type == ERROR_RADIO_BTN_CHECK) {
                this.toast(msgResId = R.string.please_select_messages_types)

                return@setOnClickListener
            } else {

                //Save the selected messages types
                val userPrefs = UserSettingsPrefs(this)
                // The value stored is the checked radio button's view id.
                userPrefs.selectedExportMessagesTypes = type

                log { "all is ok" }

                // Example: custom senders were picked, then all senders was chosen; the old names
                // are cleared so the export gets an empty list.
                if (sender == R.id.all_senders_rb) {
                    selectedList.clear()
                }
                // A freshly created file gets the dialog variant with the extra dismiss button.
                chatExport.createAllExportFile(type, sender, selectedList) { newFile ->
                    showUseFileDialog(true, newFile)
                }
            }

        }
    }

    /**
     * isNew adds a "leave it for now" button. Re-offering an older file shows only open and share.
     */
    fun showUseFileDialog(isNew: Boolean, file: File) {
        val builder =
            AlertDialog.Builder(this, R.style.my_alert_dialog_style).setTitle(R.string.use_export_file_dialog_title)
                .setPositiveButton(R.string.open_file_text) { _, _ ->
                    file.openWithFileProvider(this)
                }.setNeutralButton(R.string.share_btn_text) { _, _ ->
                    file.share(this)
                }

        if (isNew) {
            builder.setNegativeButton(R.string.leave_it_for_now_btn_text) { dlg, _ ->
                dlg.dismiss()
            }
        }
        builder.create().show()
    }


    private fun setupSenderRadioBtnAction() {

        binding.sendersRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.custom_senders_rb && binding.customSendersRb.isChecked) {

                log { "checked id is custom" }

                // Hidden again on the main thread once the dialog is built. Each new check of
                // custom queries the senders again.
                binding.loadingProgress.visibility = View.VISIBLE
                showCustomSendersDialog {
                    selectedList.clear()
                    selectedList.addAll(it)


                    val toShow = selectedList.joinToString()
                    binding.apply {
                        customSendersTxtView.text = toShow
                        customSendersTxtView.visibility = View.VISIBLE
                    }
                }
            } else if (checkedId == R.id.all_senders_rb && binding.allSendersRb.isChecked) {
                binding.customSendersTxtView.visibility = View.GONE
            }
        }

    }

    private fun showCustomSendersDialog(positiveCallback: (List<String>) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {

            val retriever = DataRetriever(this@ExportChatActivity)

            val distinctSenders = retriever.getDistinctSendersNamesAny()

            val distinctSendersForGroup = retriever.getDistinctSendersForGroupAny()

            val sendersAndNums = mutableListOf<SenderWithCount>()

            // Senders with no messages are skipped. Null group senders are skipped too.
            distinctSenders.forEach {
                val count = retriever.getMessagesCountBySender(it)
                if (count > 0) {
                    sendersAndNums.add(SenderWithCount(it, count))
                }
            }
            distinctSendersForGroup.forEach { s ->
                val count =
                    if (s == null) null else retriever
                        .getMessagesCountBySenderForGroup(s)

                if (count != null && count > 0) {
                    sendersAndNums.add(SenderWithCount(s, count))
                }
            }

            // items is mapped after sorting, so each dialog row index still matches its entry in
            // sendersAndNums.
            if (sendersAndNums.size > 1) {
                sendersAndNums.sortBy { it.name }
            }

            val items = sendersAndNums
                .map {
                    "${it.name}: ${it.count}"
                }.toTypedArray()

            // All rows start unchecked, and tempSelected starts empty each time the dialog is
            // built.
            val selectArray = BooleanArray(items.size)

            val tempSelected = mutableListOf<String>()

            val builder = AlertDialog.Builder(this@ExportChatActivity, R.style.my_alert_dialog_style)

            builder.setTitle(R.string.custom_senders_dialog_title)
                .setMultiChoiceItems(items, selectArray) { dialog, which, isChecked ->

                    log { "btn $which, is checked? $isChecked" }
                    log { "value from list: ${sendersAndNums[which]}" }

                    // A name found in both sender lists gets two rows. Ticking both adds it twice,
                    // and unticking one removes a single copy.
                    val sender = sendersAndNums.getOrNull(which)?.name
                    if (isChecked) {

                        log { "add name : $sender" }

                        sender?.let { tempSelected.add(it) }
                    } else {
                        log { "remove name: $sender" }
                        sender?.let { tempSelected.remove(it) }
                    }

                }.setNegativeButton(R.string.cancel_btn_text) { dialog, _ ->
                    binding.sendersRadioGroup.clearCheck()
                    dialog.dismiss()
                }.setPositiveButton(R.string.OK_btn_text) { dialog, _ ->
                    if (tempSelected.isEmpty()) {
                        binding.sendersRadioGroup.clearCheck()
                    } else {
                        positiveCallback(tempSelected)
                    }
                }
            // The builder is assembled on the IO dispatcher, but the dialog is created and shown
            // on the main thread.
            withContext(Dispatchers.Main) {
                binding.loadingProgress.visibility = View.GONE
                builder.create().show()
            }
        }
    }
}
