/*
 * Reads the fields a messaging listener needs from one posted StatusBarNotification: sender, group
 * title, newest message text, own display name, priority, category and large icon. Every property
 * is recomputed from the wrapped notification on each access, so nothing is cached. Group and
 * sender both come from the title: groupName decides whether the title is split at its last colon,
 * and senderName and isValidSenderAndMessageBody build on that. Priority comes from the legacy
 * field before Oreo, and otherwise from the notification's string form, with its channel name as
 * the fallback.
 */
package com.taldelia.waagent.features.removedFeature.nlsHelpers

import android.app.Notification
import android.app.Person
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.service.notification.StatusBarNotification

class MessageDataExtraction(private val sbn: StatusBarNotification) {
    /**
     * The user's own name. On P and later it comes from the messaging Person, and only when that
     * Person has a name. On N and later the "android.selfDisplayName" extra is read only if the
     * first step gave null. Below N the result is always null.
     */
    val selfDisplayName: String?
        get() {
            val extras = sbn.notification.extras
            var name: String? = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                name = extras[Notification.EXTRA_MESSAGING_PERSON]
                        ?.takeIf { (it as Person).name != null }
                        ?.let { (it as Person).name!!.toString() }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && name == null) {
                name = extras.getString("android.selfDisplayName")
            }
            return name
        }

    fun getArray(): Array<String>? {
        return arrayNormally
    }

    private val arrayIfNull: Array<String>?
        get() {
            val extras = sbn.notification.extras
            if (extras != null) {
                val messageBody = extras.getCharSequence(Notification.EXTRA_TEXT, null)
                if (messageBody != null) {
                    return arrayOf(messageBody.toString())
                }
            }
            return null
        }

    /**
     * On N through Q this is the conversation title, cut at its first "(", so "Family (3
     * messages)" gives "Family". On other versions the name is parsed from the notification title
     * by groupNameLessThanN.
     */
    val groupName: String?
        get() {
            val groupName: String?
            val extras = sbn.notification.extras
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
            ) {
                val groupNameCI: CharSequence? = extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE)
                if (groupNameCI != null) {
                    val groupNameWithBrackets = groupNameCI.toString()
                    groupName = getGroupNameBracketsFree(groupNameWithBrackets)
                } else {
                    groupName = null
                }
            } else {
                groupName = groupNameLessThanN
            }
            return groupName
        }

    private fun getGroupNameBracketsFree(groupNameWithBrackets: String): String {
        if (groupNameWithBrackets.contains(BRACKETS)) {
            return groupNameWithBrackets.substring(0,
                    groupNameWithBrackets.indexOf(BRACKETS)).trim { it <= ' ' }
        } else {
            return groupNameWithBrackets
        }
    }

    /**
     * Parses a title such as "Family (2 messages): Alice": cut before the last ":" to get "Family
     * (2 messages)", then cut before the last "(" to get "Family". A title with no colon counts as
     * a private chat and gives null.
     */
    private val groupNameLessThanN: String?
        get() {

            //title equals to group name for group messages
            val groupNameWithBrackets = senderForIndividualChat ?: return null
            return if (groupNameWithBrackets.contains(COLUMN)) {
                val groupNameWithColumn =
                        groupNameWithBrackets
                                .substring(0, groupNameWithBrackets.lastIndexOf(COLUMN)).trim { it <= ' ' }
                if (groupNameWithColumn.contains(BRACKETS)) {
                    groupNameWithColumn
                            .substring(0, groupNameWithColumn.lastIndexOf(BRACKETS)).trim { it <= ' ' }
                } else {
                    groupNameWithColumn
                }
            } else null
        }

    /**
     * Copies the EXTRA_TEXT_LINES entries to Strings in their original order. Returns null, not an
     * empty array, when that extra is missing.
     */
    private val arrayNormally: Array<String>?
        get() {
            val extras = sbn.notification.extras
            val messagesCS = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)
            return if (messagesCS != null) {
                val messages = Array(messagesCS.size) { "" }
                for (i in messagesCS.indices) {
                    messages[i] = messagesCS[i].toString()
                }
                messages
            } else null
        }

    /**
     * Uses the last text line, which is taken as the newest message. Only if there are no lines,
     * or the array is empty, does it fall back to the single EXTRA_TEXT value.
     */
    val messageBody: String?
        get() {
            val array = getArray()
            val msgBody: String?
            if (array != null && array.size > 0) {
                msgBody = array[array.size - 1]
            } else {
                val extras = sbn.notification.extras
                if (extras != null) {
                    val msgBodyCI = extras.getCharSequence(Notification.EXTRA_TEXT, null)
                    msgBody = msgBodyCI?.toString()
                } else msgBody = null
            }
            return msgBody
        }

    /**
     * A null groupName means a private chat, so the whole title is the sender. Otherwise the
     * sender is the part after the title's last colon.
     */
    val senderName: String?
        get() = if (groupName == null) {
            senderForIndividualChat
        } else {
            senderForGroupChat
        }

    /**
     * For "Family: Alice" this takes what follows the last ":" and trims it, giving "Alice". A
     * title with no colon, or no title at all, gives null.
     */
    private val senderForGroupChat: String?
        get() {
            val senderForGroupChat: String?
            val senderNameWithColumn: String? = senderForIndividualChat
            if (senderNameWithColumn != null) {
                if (senderNameWithColumn.contains(COLUMN)) {
                    val sender = senderNameWithColumn.substring(senderNameWithColumn.lastIndexOf(COLUMN) + 1)
                            .trim { it <= ' ' }
                    senderForGroupChat = sender
                } else {
                    senderForGroupChat = null
                }
            } else {
                senderForGroupChat = null
            }
            return senderForGroupChat
        }

    //title equals to sender name for private messageBody
    private val senderForIndividualChat: String?
        get() {
            val extras = sbn.notification.extras
            if (extras != null) {
                val senderNameCI = extras.getCharSequence(Notification.EXTRA_TITLE, null)
                return senderNameCI?.toString()
            }
            return null
        }

    fun getCategory(): String? {
        val notification = sbn.notification
        return notification.category
    }

    /**
     * Before Oreo this is the notification's own priority field. From Oreo on, the value is parsed
     * from toString(). If that parsing throws for any reason, the channel check returns 0 or 100
     * instead.
     */
    val priority: Int
        get() {
            //priority depreacted from Oreo onwards
            val notification = sbn.notification
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notification.priority
            } else {
                try {
                    priorityFromNotificationString(notification.toString())
                } catch (outOfIndexException: Exception) {
                    priorityFromChannel(notification.toString())
                }
            }
        }

    /**
     * A channel name containing the silent channel id maps to 0. Any other string maps to 100.
     */
    private fun priorityFromChannel(notificationToString: String): Int {
        if (notificationToString.contains(SILENT_CHANNEL))
            return 0
        else
            return 100
    }

    // Reads the number following "pri=" in the notification's string form
    private fun priorityFromNotificationString(notificationToString: String): Int {
        // Splitting "... pri=2 contentView=..." on "pri=" leaves "2 contentView=..." at index 1,
        // and the text before the first space, "2", is then parsed. If "pri=" is missing, the
        // index access throws. If no space follows, the substring call throws. If the text is not
        // a number, parsing throws. The caller turns any of these into the channel fallback.
        val numberPriorityString = notificationToString.split("pri=".toRegex()).toTypedArray()[1]
        val numberPriorityStringFinal = numberPriorityString.substring(0, numberPriorityString.indexOf(" "))
        return Integer.parseInt(numberPriorityStringFinal)
    }

    val notificationTime: Long
        get() = sbn.notification.`when`

    val sbnTime: Long
        get() = sbn.postTime

    /**
     * Only characters made of a surrogate pair are checked, that is code points above the Basic
     * Multilingual Plane. Each one is rebuilt as a one-code-point String and looked up among the
     * fileTypes keys. The scan stops at the first match. A null body, or a body with no matching
     * pair, gives false.
     */
    fun hasAFile(msgBody: String?): Boolean {
        var fileType: String? = null
        val fileTypes = EmojiConstants.getFileTypes()
        if (msgBody != null)
            for (i in msgBody.indices) {
                if (i < msgBody.length - 1 && Character.isSurrogatePair(msgBody[i], msgBody[i + 1])) {
                    val codePoint = Character.toCodePoint(msgBody[i], msgBody[i + 1])
                    val codePointString = String(intArrayOf(codePoint), 0, 1)
                    if (fileTypes.containsKey(codePointString)) {
                        fileType = fileTypes[codePointString]
                        break
                    }
                }
            }
        return fileType != null
    }

    private fun compareIncludingNull(one: String?, two: String?): Boolean {
        val areEquals: Boolean
        if (one == null) {
            areEquals = one == two
        } else {
            areEquals = one == two
        }
        return areEquals
    }

    /**
     * isPriority and isDeletedNotification both test for 0, which is also the value the
     * silent-channel fallback returns.
     */
    val isPriority: Boolean
        get() = priority == 0

    val isCategory: Boolean
        get() = getCategory() != null

    /**
     * True only when the parsed or legacy priority is exactly 1. The channel fallback never
     * returns 1.
     */
    val isComingNotification: Boolean
        get() = priority == 1

    val isDeletedNotification: Boolean
        get() = priority == 0

    val isCategoryMessage: Boolean
        get() {
            val category = getCategory()
            return category != null && category == CATEGORY_MESSAGE
        }

    val flag: Int
        get() = sbn.notification.flags

    val number: Int
        get() = sbn.notification.number

    /**
     * Needs a non-empty sender and a non-empty body, and the sender must not equal
     * selfDisplayName. Because of that check, posts the user made themselves are rejected.
     */
    val isValidSenderAndMessageBody: Boolean
        get() {
            val senderName = senderName
            val messageBody = messageBody
            val isSelf = selfDisplayName == senderName
            return senderName != null && senderName.isNotEmpty() &&
                    messageBody != null && messageBody.isNotEmpty() && !isSelf
        }

    /**
     * Below M, or when there is no large icon, the result is null. Any exception thrown while
     * creating the other package's context or loading the icon through it leads to loading the
     * icon with the caller's own context instead.
     */
    fun getSenderBitmap(context: Context): Bitmap? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val largeIcon = sbn.notification.getLargeIcon()
            if (largeIcon != null) {
                return try {
                    // Load the icon using WhatsApp's own resources when possible
                    convertToBitmap(largeIcon.loadDrawable(
                            context.createPackageContext("com.whatsapp", Context.CONTEXT_IGNORE_SECURITY)))
                } catch (e: Exception) {
                    convertToBitmap(largeIcon.loadDrawable(context))
                }
            }
        }
        return null
    }

    /**
     * Always returns a new 48x48 ARGB_8888 bitmap. The drawable's bounds are set to fill it, so
     * the icon is scaled to that size whatever its own size is.
     */
    private fun convertToBitmap(drawable: Drawable?): Bitmap {
        val bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable!!.setBounds(0, 0, 48, 48)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Notification channels exist only from Oreo on, so earlier versions give null.
     */
    val channelID: String?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) sbn.notification.channelId else null

    val group: String?
        get() = sbn.notification.group

    companion object {
        private const val CHATS_CHANNEL = "individual_chat_defaults_1"
        private const val SILENT_CHANNEL = "silent_notifications_3"
        private const val CATEGORY_MESSAGE = "msg"
        private const val COLUMN = ":"
        private const val BRACKETS = "("
    }
}
