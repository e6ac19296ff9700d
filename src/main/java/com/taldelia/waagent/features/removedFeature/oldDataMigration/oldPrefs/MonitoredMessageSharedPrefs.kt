/*
 * Reads messages kept as Gson JSON in a private SharedPreferences file whose name comes from
 * getSharedPrefsId for this class. An index entry holds message ids joined by ":#", and each id is
 * itself a key whose value is one message's JSON. getAllSavedMessages walks the index and loads
 * each id. getAllFinalMessages then keeps the non-null messages that report isFinalMessage.
 * Parsing first tries a direct parse and falls back to a streaming reader if that throws. cleared
 * wipes the whole file at once.
 */
package com.taldelia.waagent.features.removedFeature.oldDataMigration.oldPrefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.taldelia.waagent.extensions.getSharedPrefsId
import com.taldelia.waagent.models.WAMessage
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

class MonitoredMessageSharedPrefs (context: Context){

    private val prefName = context.getSharedPrefsId(MonitoredMessageSharedPrefs::class.java)

    private val prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    /**
     * For example, "a:#b" splits to ["a", "b"]. A missing or empty index splits to one empty id,
     * so the list is never empty, and getSavedMessage returns null for that id.
     */
    private fun getIdList(): MutableList<String>? {
        try {
            val list = mutableListOf<String>()
            (prefs.getString(ID_LIST_KEY, "") ?: "").split(DELIMITER_ID_LIST_ITEMS).forEach {
                list.add(it)
            }
            return list
        } catch (e: Exception) {
            return null
        }


    }

    /**
     * Order follows the index; entries are null where a message's JSON is missing or cannot be
     * parsed.
     */
    fun getAllSavedMessages(): List<WAMessage?> {
        val list = mutableListOf<WAMessage?>()
        getIdList()?.let {
            it.forEach { key ->
                list.add(getSavedMessage(key))
            }
        }
        return list
    }

    fun getAllFinalMessages(): List<WAMessage> {
        return getAllSavedMessages().filterNotNull().filter { it.isFinalMessage() }
    }


    /**
     * Any Throwable from the direct parse, including an OutOfMemoryError, triggers a second
     * attempt through the streaming reader. A missing key reads as "", which Gson parses to null.
     */
    fun getSavedMessage(messageId: String): WAMessage? {
        val messageAsString = prefs.getString(messageId, "") ?: ""
        return try {
            getSavedMessageNormally(messageAsString)
        } catch (t: Throwable) {
            getSavedMessageMemoryErrorFree(messageAsString)
        }
    }

    // Streams the JSON instead of parsing the whole string at once.
    private fun getSavedMessageMemoryErrorFree(messageAsString: String): WAMessage? {
        val messageStream = ByteArrayInputStream(messageAsString.toByteArray(StandardCharsets.UTF_8))
        val gson = Gson()

        // Only Exceptions are caught here, so an Error from the streaming parse still propagates.
        return try {
            val reader = JsonReader(BufferedReader(InputStreamReader(messageStream)))
            val messageType = object : TypeToken<WAMessage>() {}.type
            gson.fromJson<WAMessage>(reader, messageType)
        } catch (e: Exception) {
            null
        }
    }

    private fun getSavedMessageNormally(messageAsString: String): WAMessage? {
        return Gson().fromJson(messageAsString, WAMessage::class.java)
    }

    /**
     * commit writes synchronously and returns whether the write succeeded; it removes the index
     * and every message alike.
     */
    fun cleared() = prefs.edit().clear().commit()

    companion object {
        private const val ID_LIST_KEY = "ID_LIST_KEY"
        private const val DELIMITER_ID_LIST_ITEMS = ":#"
    }
}
