/*
 * Holds the latest AppMessagesEntity in the inherited value slot for EntityHolder callers.
 * setEntity overwrites it and get casts it back, so a read before any write gives null rather than
 * a default entity.
 */
package app.ralladex

import com.elrifen.d_entity.bean.AppMessagesEntity
import entityholder.EntityHolder

class AppMessageStorage : ValueHolder(), EntityHolder {
    /**
     * A nullable cast: an unset value returns null.
     */
    override fun get(): AppMessagesEntity? {
        return try {
            value as AppMessagesEntity?
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.AppMessageRallaDexImpl.ParseException) {
            null
        }
    }

    override fun setEntity(entity: AppMessagesEntity) {
        try {
            value = entity
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.AppMessageRallaDexImpl.ParseException) {
        }
    }
}
