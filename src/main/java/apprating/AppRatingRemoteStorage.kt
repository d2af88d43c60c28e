package apprating

import com.elrifen.d_entity.bean.AppRatingInvitationStatusEntity
import sc.q_2

/**
 * Sends the user's answer to the rate-the-app invitation to the server.
 */
interface AppRatingRemoteStorage {

    fun sendInvitationStatus(url: String, appRatingInvitationStatusEntity: AppRatingInvitationStatusEntity): q_2<Any>
}
