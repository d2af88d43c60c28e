/*
 * Base DAO for log rows that routes the generic encryptEntity and decryptEntity hooks through
 * LogEncryptor. In each direction the entity is cast to TSLogEntity and a new one is built:
 * className, methodName and text are transformed, while severity, packageName, subSystemName and
 * timestamp are copied unchanged. Subclasses supply toIntCode.
 */
package app.logger

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSBaseDao
import com.ts.coresdk.db.TSBaseEntity
import com.ts.coresdk.logger.db.TSLogEntity

abstract class LogDao  : TSBaseDao("te") {

    protected open fun encryptLogEntity(context: Context, info:ITSModuleInfo, logEntity: TSLogEntity): TSLogEntity?{
        // A Throwable from any one field drops the whole entity and returns null rather than a
        // partly encrypted copy.
        return try {
            TSLogEntity(
                logEntity.severity,
                LogEncryptor.encrypt(logEntity.className, context, info),
                LogEncryptor.encrypt(logEntity.methodName, context, info),
                LogEncryptor.encrypt(logEntity.text, context, info),
                logEntity.packageName,
                logEntity.subSystemName,
                logEntity.timestamp
            )
        } catch (ignored: Throwable){null}
    }

    protected open fun decryptLogEntity(context: Context, info:ITSModuleInfo, logEntity: TSLogEntity): TSLogEntity?{
        return try {
            TSLogEntity(
                logEntity.severity,
                LogEncryptor.decrypt(logEntity.className, context, info),
                LogEncryptor.decrypt(logEntity.methodName, context, info),
                LogEncryptor.decrypt(logEntity.text, context, info),
                logEntity.packageName,
                logEntity.subSystemName,
                logEntity.timestamp
            )
        } catch (ignored: Throwable){ null}
    }

    /**
     * LogDataSource reads this as the stored count for a subsystem name, where zero means empty.
     */
    abstract fun toIntCode(subSystemName: String): Int

    override fun decryptEntity(context: Context, info: ITSModuleInfo, entity: TSBaseEntity): TSBaseEntity? {
        // The cast runs before the try in decryptLogEntity, so a non-TSLogEntity argument throws
        // ClassCastException to the caller.
        return decryptLogEntity(context, info, entity as TSLogEntity)
    }

    override fun encryptEntity(context: Context, info: ITSModuleInfo, entity: TSBaseEntity): TSBaseEntity? {
        return encryptLogEntity(context, info, entity as TSLogEntity)
    }
}
