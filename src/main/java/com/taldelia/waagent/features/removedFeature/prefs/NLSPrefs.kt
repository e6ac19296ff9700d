/*
 * Stores a string-to-string map and a string array as JSON in the private preferences file
 * "nls_prefs". Getters parse the stored JSON with Gson; setters serialize it and write with
 * apply().
 */
package com.taldelia.waagent.features.removedFeature.prefs

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class NLSPrefs(context: Context) {

    companion object {
        const val id = "nls_prefs"
        const val ARRAY_KEY = "ARRAY_KEY"
        const val ARRAY_IDS_MAP_KEY = "ARRAY_IDS_MAP_KEY"
    }

    private val prefs = context.getSharedPreferences(id, Context.MODE_PRIVATE)
    private val gson = Gson()

    var arrayIdsMap: Map<String, String>?
        get() {
            val json = prefs.getString(ARRAY_IDS_MAP_KEY, null)
            // The token asks for a mutable map, which is returned as a read-only Map. With nothing
            // stored the JSON is null and Gson gives null, so the property reads null until first
            // set.
            val type = object : TypeToken<MutableMap<String, String>>() {}.type
            return gson.fromJson<Map<String, String>>(json, type)
        }
        set(mapBefore) {
            val json = gson.toJson(mapBefore)
            prefs.edit().putString(ARRAY_IDS_MAP_KEY, json).apply()
        }

    var messageArray: Array<String>?
        get() {
            val json = prefs.getString(ARRAY_KEY, null)
            val type = object : TypeToken<Array<String>>() {}.type
            return gson.fromJson<Array<String>>(json, type)
        }
        set(array) {
            val json = gson.toJson(array)
            prefs.edit().putString(ARRAY_KEY, json).apply()
        }

}
