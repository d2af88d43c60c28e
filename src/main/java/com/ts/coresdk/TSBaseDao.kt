package com.ts.coresdk

import android.content.Context
import com.ts.coresdk.db.TSBaseEntity

/**
 * Base of the SDK's database access objects for the table [tableName]: entities are encrypted on
 * the way in and decrypted on the way out; an entity that cannot be converted is skipped.
 */
abstract class TSBaseDao(val tableName: String) {

    abstract fun insert(entity: TSBaseEntity)

    abstract fun getAll(): List<TSBaseEntity>

    abstract fun deleteEntity(entity: TSBaseEntity)

    abstract fun deleteAll()

    abstract fun encryptEntity(context: Context, info: ITSModuleInfo, entity: TSBaseEntity): TSBaseEntity?

    abstract fun decryptEntity(context: Context, info: ITSModuleInfo, entity: TSBaseEntity): TSBaseEntity?

    fun insertEncryptedData(context: Context, info: ITSModuleInfo, entity: TSBaseEntity) {
        encryptEntity(context, info, entity)?.let { insert(it) }
    }

    fun insertEncryptedData(context: Context, info: ITSModuleInfo, entities: List<Any>) {
        entities.forEach { insertEncryptedData(context, info, it as TSBaseEntity) }
    }

    /** Every stored entity, decrypted; each keeps its row id so that [delete] can remove it. */
    fun fetchAll(context: Context, info: ITSModuleInfo): List<Any> =
        getAll().mapNotNull { stored -> decryptEntity(context, info, stored)?.also { it.mId = stored.mId } }

    fun delete(context: Context, info: ITSModuleInfo, entities: List<Any>) {
        entities.forEach { deleteEntity(it as TSBaseEntity) }
    }
}
