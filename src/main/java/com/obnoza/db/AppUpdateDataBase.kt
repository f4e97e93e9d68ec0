/*
 * Lazily builds one shared Room database for the update-download table and upgrades schema 1 to 2
 * by adding a status column.
 */
package com.obnoza.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [UpDateAppBean::class], version = 2, exportSchema = false)
abstract class AppUpdateDataBase : RoomDatabase() {
    abstract fun upDateAppDao(): UpdateAppDao

    companion object {
        @Volatile
        private var instance: AppUpdateDataBase? = null
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Default 'error' matches the entity default, so old rows stay valid under NOT
                // NULL.
                database.execSQL("ALTER TABLE 'updateApp' ADD COLUMN 'downLoadStatus' " + "TEXT NOT NULL DEFAULT 'error'") // 添加列
            }
        }

        private fun buildDatabase(context: Context): AppUpdateDataBase {
            return Room.databaseBuilder(context.applicationContext,
                AppUpdateDataBase::class.java,
                "app_update_database")
                .addMigrations(MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .build()
        }

        fun getInstance(context: Context): AppUpdateDataBase {
            if (instance == null) {
                synchronized(this) {
                    // Second check under the lock stops two threads that both saw null from each
                    // building a database.
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
            }
            return instance!!
        }
    }
}
