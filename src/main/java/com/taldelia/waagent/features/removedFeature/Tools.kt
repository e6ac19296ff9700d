/*
 * Helpers for message display: they turn bitmaps into Base64 PNG strings and back, build initials
 * from a sender's name, format millisecond durations as localized text, and build the "unlock
 * after" line. getUnlockAfterText formats the time left until a message's showTime through
 * getDurationFromMilliSeconds, then makes the unlock-now phrase inside that text a link.
 */
package com.taldelia.waagent.features.removedFeature

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.SpannableString
import android.util.Base64
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.hyperLinkPartWithAction
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.models.ReceivedWAMessage
import java.io.ByteArrayOutputStream
import kotlin.system.exitProcess

object Tools {

    private fun restartApplication(activity: Activity) {
        try {
            // Blocks the calling thread for 500 ms before the app relaunches itself;
            // exitProcess(0) then ends the current process so the new launch starts fresh.
            Thread.sleep(500)
            activity.startActivity(
                activity.packageManager.getLaunchIntentForPackage(activity.packageName))
            exitProcess(0)
        } catch (e: Exception) {
            activity.toast(null, R.string.can_not_restart_app)
        }
    }

    fun convertBitmapToString(senderBitmap: Bitmap?): String? {
        senderBitmap?.let {
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            senderBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            val imageBytes: ByteArray = baos.toByteArray()
            return Base64.encodeToString(imageBytes, Base64.DEFAULT)
        } ?: run {
            return null
        }
    }

    fun getBitmapFromString(bitmapString: String?): Bitmap? {
        bitmapString?.let {
            val decodedBytes = Base64.decode(bitmapString.toByteArray(), Base64.DEFAULT)
            // Base64.decode throws on input that is not valid Base64, and decodeByteArray returns
            // null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        } ?: run {
            return null
        }
    }

    // initials of the first two words, or the first letter for a single word
    fun getSenderLettersPlaceHolders(senderName: String): String? {
        var result = senderName.trim()

        val indexOf = result.indexOf(" ")
        // With no space, only the first letter is kept, so "Anna" gives "A". An empty or all-blank
        // name makes first() throw; that is logged, and the trimmed empty string is returned.
        if (indexOf == -1) {
            try {
                result = result.first().toString()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("split sender name exception: $result")
            }
        } else {
            // Takes the first letter and the letter after the first space, so "John Smith" gives
            // "JS".
            val firstChar = result[0]
            val secondChar = result[indexOf + 1]
            val placeHolderName = StringBuilder()
            placeHolderName.append(firstChar)
            placeHolderName.append(secondChar)
            result = placeHolderName.toString()
        }

        return result
    }

    fun getDurationFromMilliSeconds(context: Context, milliSeconds : Long) : String {
        // -1 means the duration is unknown, so placeholder dashes are shown instead.
        if (milliSeconds != -1L) {
            val millisInSeconds = 1000
            val secondsInMinutes = 60
            val secondsInHour = 60 * 60

            // Integer division truncates each field. For 3725000 ms, hours = 1, minutes = (3725 -
            // 3600) / 60 = 2, and seconds = 3725 - 3600 - 120 = 5.
            val hours = milliSeconds / millisInSeconds / secondsInHour
            val minutes =
                (milliSeconds / millisInSeconds - secondsInHour * hours) / secondsInMinutes
            val seconds =
                milliSeconds / millisInSeconds - secondsInHour * hours - secondsInMinutes * minutes
            return if (hours == 0L){
                context.applicationContext.getString(R.string.file_duration_minutes_seconds , minutes, seconds)
            } else context.applicationContext.getString(R.string.file_duration_hours_minutes_seconds, hours, minutes, seconds)
        } else {
            return "- - - -"
        }
    }

    fun getUnlockAfterText(context: Context, messageReceived: ReceivedWAMessage) : SpannableString? {
        messageReceived.showTime?.let { showTime ->
            val remainingTime = showTime - System.currentTimeMillis()
            val remaining = getDurationFromMilliSeconds(context, remainingTime)
            val unlockNowText = context.getString(R.string.unlock_now_text)
            val unlockAfterText = context.getString(R.string.unlock_after_in_messages_list, remaining, unlockNowText)

            // Only the unlockNowText portion of the formatted sentence becomes the link.
            return unlockAfterText.hyperLinkPartWithAction(unlockNowText) {

            }
        } ?: run {
            return null
        }

    }
}
