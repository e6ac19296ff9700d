/*
 * Room database holding received messages, sender names and final files, with one DAO per table
 * exposed through abstract properties that Room implements.
 */
package com.taldelia.waagent.features.removedFeature.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.taldelia.waagent.models.FinalFile
import com.taldelia.waagent.models.ReceivedWAMessage
import com.taldelia.waagent.models.SenderName
import com.taldelia.waagent.models.SendersNamesDao

/**
 * Raising version without a migration drops and recreates every table, since getInstance enables
 * destructive fallback.
 */
@Database(entities = [ReceivedWAMessage::class, SenderName::class, FinalFile::class], version = 345)
abstract class WAMessagesDatabase : RoomDatabase() {
    abstract val messagesDao: WAMessagesDAO
    abstract val sendersNamesDao: SendersNamesDao
    abstract val finalFilesDao : FinalFilesDAO

    companion object {
        private const val DB_NAME = "wa_messages_db"

        /**
         * Builds a new database on each call; DBProvider caches the result so callers share one
         * instance.
         */
        fun getInstance(context: Context): WAMessagesDatabase {

            // The application context lets the database outlive any Activity or Service passed in.
            return Room.databaseBuilder(context.applicationContext, WAMessagesDatabase::class.java, DB_NAME)
                .fallbackToDestructiveMigration()
                .build()
        }
    }

}
