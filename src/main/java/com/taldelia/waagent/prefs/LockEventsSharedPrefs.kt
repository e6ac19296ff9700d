/*
 * Keeps the not-yet-seen intruder selfies as a single Gson JSON array string under one key. Adding
 * a selfie decodes the whole list, appends to it, and writes it all back. Reading decodes a fresh
 * list on every access, so editing the returned list changes nothing stored until it is saved.
 */
package com.taldelia.waagent.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taldelia.waagent.extensions.getSharedPrefsId
import com.taldelia.waagent.models.IntruderSelfie

class LockEventsSharedPrefs(context: Context) {

    private val id = context.getSharedPrefsId(LockEventsSharedPrefs::class.java)
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(id, Context.MODE_PRIVATE)

    fun saveNewIntruderSelfie(intruderSelfie: IntruderSelfie) {
        val newIntruderRecordsList = newIntruderSelfieList
        newIntruderRecordsList.add(intruderSelfie)
        saveIntrudersList(newIntruderRecordsList)
    }

    /**
     * A missing key reads as the empty default, which skips parsing and yields an empty list.
     */
    val newIntruderSelfieList: ArrayList<IntruderSelfie>
        get() {
            val gson = Gson()
            var newIntrudersList = ArrayList<IntruderSelfie>()
            val serialized = sharedPreferences.getString(NEW_INTRUDERS_LIST_KEY, "")
            if (serialized?.isNotEmpty() == true) {
                newIntrudersList = gson.fromJson(
                    serialized,
                    object : TypeToken<ArrayList<IntruderSelfie>>() {}.type
                )
            }
            return newIntrudersList
        }

    private fun saveIntrudersList(list: ArrayList<IntruderSelfie>) {
        val serialized = Gson().toJson(list)
        sharedPreferences.edit().putString(NEW_INTRUDERS_LIST_KEY, serialized).apply()
    }

    /**
     * True when the decoded list holds at least one selfie.
     */
    fun isThereNewIntrudersSelfie(): Boolean {
        val selfiesList = newIntruderSelfieList
        return selfiesList != null && selfiesList.size > 0
    }

    fun clearNewIntruderSelfieRecord() {
        // Removing the key makes the next read return an empty list.
        sharedPreferences.edit().remove(NEW_INTRUDERS_LIST_KEY).apply()
    }

    companion object {
        private const val NEW_INTRUDERS_LIST_KEY = "INTRUDERS_LIST_KEY"
        private const val ALL_INTRUDERS_LIST = "ALL_INTRUDERS_LIST"
    }

}
