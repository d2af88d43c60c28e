package X8

import com.elrifen.d_entity.bean.AppRatingInvitationStatusEntity

/**
 * Holds the rate-the-app invitation status in memory.
 */
interface AppRatingsRallaDex {

    fun get(): AppRatingInvitationStatusEntity?

    fun set(appRatingsInvitationStatus: AppRatingInvitationStatusEntity)
}
