package datasource

import com.elrifen.d_entity.bean.ProfileOptionEntity
import reactive.Response

/**
 * The user's e-mail preferences on the server (links getEmailOptionsUrl / setEmailOptionsUrl).
 */
interface EmailOptionsRemoteStorage {

    fun getEmailOptions(url: String): Response<*>

    fun updateEmailOptions(emailOptions: List<ProfileOptionEntity>, url: String): Response<*>?
}
