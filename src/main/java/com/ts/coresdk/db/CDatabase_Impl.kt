/*
 * Supplies CDatabase by hand with the open helper, the invalidation tracker and the log DAO that
 * Room asks for, all over a single table, te. Room calls createOpenHelper while it sets the
 * database up. The DAO then fetches the writable database on every call, so it cannot be used
 * before that setup. Rows are TSLogEntity objects, written by column name and read back by
 * position, as laid out in onCreate.
 */
package com.ts.coresdk.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.logger.LogDao
import com.ts.coresdk.logger.db.TSLogEntity

/**
 * The implementation of CDatabase that Room's compiler would generate (Room.databaseBuilder looks it
 * up by this name; the build runs no Room compiler): one table, LogDao's "te", of TSLogEntity rows.
 */
class CDatabase_Impl : CDatabase() {

    private val logDao = object : LogDao() {
        // A getter rather than a stored value, so each DAO call asks the helper; the helper keeps
        // the database it opened, so no call reopens the file.
        private val db get() = openHelper.writableDatabase

        override fun insert(entity: TSBaseEntity) {
            // The cast limits this DAO to TSLogEntity; any other TSBaseEntity throws
            // ClassCastException.
            val log = entity as TSLogEntity
            // With CONFLICT_REPLACE, a row whose mId already exists is replaced instead of
            // failing.
            db.insert(tableName, SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("mId", log.mId)
                put("severity", log.severity)
                put("className", log.className)
                put("methodName", log.methodName)
                put("text", log.text)
                put("packageName", log.packageName)
                put("subSystemName", log.subSystemName)
                put("timestamp", log.timestamp)
            })
        }

        override fun getAll(): List<TSBaseEntity> = db.query("SELECT * FROM $tableName ORDER BY mId").use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                // The indexes follow the CREATE TABLE order, 0 mId, 1 severity through 7
                // timestamp, so reordering the columns there breaks this read. toList consumes the
                // sequence before use closes the cursor.
                TSLogEntity(it.getInt(1), it.getString(2), it.getString(3), it.getString(4), it.getString(5), it.getString(6), it.getLong(7))
                    .apply { mId = it.getLong(0) }
            }.toList()
        }

        override fun deleteEntity(entity: TSBaseEntity) {
            db.delete(tableName, "mId = ?", arrayOf(entity.mId))
        }

        override fun deleteAll() {
            db.delete(tableName, null, null)
        }

        // Counts the rows of one subsystem, giving 0 when there are none.
        override fun toIntCode(subSystemName: String): Int =
            db.query("SELECT COUNT(*) FROM $tableName WHERE subSystemName = ?", arrayOf(subSystemName)).use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }
    }

    override fun dao(): LogDao = logDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS te (mId INTEGER PRIMARY KEY AUTOINCREMENT, severity INTEGER NOT NULL, className TEXT NOT NULL, " +
                            "methodName TEXT NOT NULL, text TEXT NOT NULL, packageName TEXT NOT NULL, subSystemName TEXT NOT NULL, timestamp INTEGER NOT NULL)")
                }

                // A version change throws away every stored log row rather than migrating it, then
                // rebuilds the empty table.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    db.execSQL("DROP TABLE IF EXISTS te")
                    onCreate(db)
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    // Room's InvalidationTracker has to be set up on each open, or change tracking
                    // for te does not work.
                    internalInitInvalidationTracker(db)
                }
            }).build())

    override fun createInvalidationTracker() = InvalidationTracker(this, "te")

    override fun clearAllTables() {
        // Deletes the rows but keeps the table; AUTOINCREMENT still continues from the highest mId
        // used before.
        openHelper.writableDatabase.execSQL("DELETE FROM te")
    }
}
