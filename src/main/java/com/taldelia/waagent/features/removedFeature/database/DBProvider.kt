/*
 * Keeps one WAMessagesDatabase for the process, building it on the first getInstance call and
 * returning that same object afterwards.
 */
package com.taldelia.waagent.features.removedFeature.database

import android.content.Context

object DBProvider {

    private var database: WAMessagesDatabase? = null
    fun getInstance(context: Context): WAMessagesDatabase {
        if (database == null) database = WAMessagesDatabase.getInstance(context)
        return database!!
    }
}
