/*
 * Room database that stores TSLogEntity rows and exposes them through dao() on one process-wide
 * instance, which getDatabase builds lazily.
 */
package com.ts.coresdk.db

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ts.coresdk.logger.db.TSLogEntity
import app.logger.LogDao

@Database(entities = [TSLogEntity::class], version = 1)
@Keep
abstract class CDatabase : RoomDatabase() {

    open class ParseException : RuntimeException()

    abstract fun dao(): LogDao

    companion object {
        @Volatile
        private var instance: CDatabase? = null

        /**
         * Double-checked locking on the volatile instance makes concurrent first callers share one
         * build. applicationContext avoids holding an Activity. A version change with no migration
         * drops the stored rows.
         */
        fun getDatabase(context: Context): CDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    CDatabase::class.java,
                    "ts_core_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
    }
}
