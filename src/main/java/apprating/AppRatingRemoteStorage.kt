package apprating

import com.elrifen.d_entity.bean.AppRatingInvitationStatusEntity
import io.reactivex.Single

/**
 * Sends the user's answer to the rate-the-app invitation to the server.
 */
interface AppRatingRemoteStorage {

    fun sendInvitationStatus(url: String, appRatingInvitationStatusEntity: AppRatingInvitationStatusEntity): Single<Any>
}
