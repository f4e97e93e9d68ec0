/*
 * Room accessors for the updateApp table; lookups go by apkName, while update and delete match
 * rows by primary key id.
 */
package com.obnoza.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface UpdateAppDao {
    @Insert
    fun insert(updateBean: UpDateAppBean)

    @Insert
    fun insertAll(vararg updateBeans: UpDateAppBean)

    @Update
    fun update(updateBean: UpDateAppBean):Int

    /**
     * Returns null when no row has that apkName.
     */
    @Query("SELECT * FROM updateApp WHERE apkName = :apkName LIMIT 1")
    fun getDataByApkName(apkName: String): UpDateAppBean?

    @Delete
    fun delete(updateBean: UpDateAppBean)

    @Query("DELETE FROM updateApp")
    fun deleteAll()
}
