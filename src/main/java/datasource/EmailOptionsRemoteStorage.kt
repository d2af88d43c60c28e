package datasource

import com.elrifen.d_entity.bean.ProfileOptionEntity
import io.reactivex.Single

/**
 * The user's e-mail preferences on the server (links getEmailOptionsUrl / setEmailOptionsUrl).
 */
interface EmailOptionsRemoteStorage {

    fun getEmailOptions(url: String): Single<*>

    fun updateEmailOptions(emailOptions: List<ProfileOptionEntity>, url: String): Single<*>?
}
