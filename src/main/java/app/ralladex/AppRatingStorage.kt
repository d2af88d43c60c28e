/*
 * Keeps the app rating invitation status in the inherited value slot. set replaces the stored
 * entity, and get returns that same object, or null when nothing has been set yet, because the
 * cast is nullable.
 */
package app.ralladex

import com.elrifen.d_entity.bean.AppRatingInvitationStatusEntity
import X8.AppRatingsRallaDex

class AppRatingStorage : ValueHolder(), AppRatingsRallaDex {
    override fun get(): AppRatingInvitationStatusEntity? {
        try {
            return value as AppRatingInvitationStatusEntity?
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.AppRatingRallaDexImpl.ArrayOutOfBoundsException) {
            return null
        }
    }

    override fun set(appRatingsInvitationStatus: AppRatingInvitationStatusEntity) {
        try {
            value = appRatingsInvitationStatus
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.AppRatingRallaDexImpl.ArrayOutOfBoundsException) {
        }
    }
}
