/*
 * Shows a seek-bar dialog that picks how many of the oldest messages to delete, then deletes every
 * message older than a cutoff time taken from timesList, which is read as ascending posting times.
 * Moving the bar updates the count and the age of the newest message in range. Confirming starts
 * the deletion on an IO coroutine and calls the callback without waiting for it.
 */
package com.taldelia.waagent.settings.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.DialogDeleteOldMessagesBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeToSeconds
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.features.removedFeature.dataAccess.DataDeleter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * dialog to delete oldest messages
 */
class DeleteByTimeDialog(private val context: Context,
                         private val timesList: List<Long>,
                         private val messagesCount: Int
) {

    private val binding: DialogDeleteOldMessagesBinding = DialogDeleteOldMessagesBinding.inflate(LayoutInflater.from(context))


    fun show(callback: () -> Unit) {
        val builder = AlertDialog.Builder(context, R.style.my_alert_dialog_style)
        log { "times list size: ${timesList.size}, all messages count: $messagesCount" }

        setupProgressBar()
        // Starts the age label at zero days. The seek-bar listener later replaces it with "..."
        // and a computed age.
        setupDaysTextView(0)
        setupHowManyDeletedMessagesTextView(binding.daysProgressBar.progress)
        builder.setView(binding.root)

        // Set up the buttons
        builder.setPositiveButton(context.getString(R.string.OK_btn_text)) { di, _ ->
            deleteSelectedMessages(timesList)
            di.dismiss()
            callback()
        }
        builder.setNegativeButton(context.getString(R.string.cancel_btn_text)) { di, _ -> di.dismiss() }
        builder.create().show()
    }

    private fun deleteSelectedMessages(timesList: List<Long>) {
        val progress = binding.daysProgressBar.progress
        log { "seek bar progress is: $progress" }
        val dataDeleter = DataDeleter(context)

        // Start and end are used only for logging. The cutoff is the posting time at index
        // progress. With times [100, 200, 300] and progress 2, the cutoff is 300, so the messages
        // at 100 and 200 are deleted. At progress 0 the cutoff is the first entry, so nothing
        // earlier than it is removed.
        val startTime = timesList.first()
        val endTime = timesList.last()
        // at full progress there is no entry at that index: just past the newest, so it goes too
        val currentTime = timesList.getOrNull(progress) ?: timesList.getOrNull(progress - 1)?.plus(1)

        log { "start time ${startTime.timeToSeconds}, end: ${endTime.timeToSeconds}, current: ${currentTime?.timeToSeconds}" }
        log { "should delete any messages more than ${currentTime?.timeToSeconds}," }
        // The new IO scope is not tied to the dialog, so the deletion keeps running after
        // dismissal.
        val job = currentTime?.let { progressTime ->
            CoroutineScope(Dispatchers.IO).launch { dataDeleter.deleteMessagesOlderThan(progressTime) }
        }
        // A null job means that neither index progress nor progress - 1 exists in timesList, so an
        // error toast is shown instead.
        if (job == null)
            context.toast(msgResId = R.string.error_do_something)
    }

    private fun setupDaysTextView(days: Int) {
        binding.daysTextView.text = context.getString(R.string.days_to_remove_text, days)
    }

    private fun setupProgressBar() {
        // There is one step per message, so progress equals the number of oldest messages
        // selected.
        binding.daysProgressBar.max = messagesCount
        binding.daysProgressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                setupHowManyDeletedMessagesTextView(progress)
                // At progress 0 no age is computed, so the label stays "...".
                binding.daysTextView.text = "..."
                if (progress > 0) {
                    // Index progress - 1 is the newest message inside the range, one before the
                    // cutoff entry.
                    val messagePostingTime = timesList[progress-1]
                    setTimeToDeleteText(messagePostingTime)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    fun setupHowManyDeletedMessagesTextView(seekBarProgress: Int) {
        binding.howManyDeletedMessagesTextView.text = context.getString(R.string.messsges_to_remove_text, seekBarProgress)
    }

    /**
     * Uses the largest unit that is at least one, truncating by integer division. For example,
     * 90,000,000 ms is 90,000 s, 1,500 min and 25 h, so it shows 1 in days. A future time gives
     * "...".
     */
    private fun setTimeToDeleteText(messagePostingTime: Long) {
        val currentTime = System.currentTimeMillis()

        val diffInSeconds = (currentTime - messagePostingTime) / 1000
        val diffInMinutes = diffInSeconds / 60
        val diffInHours = diffInMinutes / 60
        val diffInDays = diffInHours / 24

        val daysTextView = binding.daysTextView
        when {
            diffInDays > 0 -> daysTextView.text = daysTextView.context.getString(R.string.periodToRemove_to_remove_text, diffInDays, daysTextView.context.getString(R.string.text_days))
            diffInHours > 0 -> daysTextView.text = daysTextView.context.getString(R.string.periodToRemove_to_remove_text, diffInHours, daysTextView.context.getString(R.string.text_hours))
            diffInMinutes > 0 -> daysTextView.text = daysTextView.context.getString(R.string.periodToRemove_to_remove_text, diffInMinutes, daysTextView.context.getString(R.string.text_minutes))
            diffInSeconds > 0 -> daysTextView.text = daysTextView.context.getString(R.string.periodToRemove_to_remove_text, diffInSeconds, daysTextView.context.getString(R.string.text_seconds))
            else -> daysTextView.text = "..."
        }
    }

    private fun log(msg:() -> String) = debugLog("de_old_di", msg)

}
