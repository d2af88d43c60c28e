package repository

import com.elrifen.d_entity.bean.ProfileOptionEntity
import io.reactivex.Single

/**
 * The user's e-mail preferences, read from and saved to the server at the given link.
 */
interface EmailOptionsRepository {

    fun fetchEmailOptions(url: String): Single<*>?

    fun saveEmailOptions(emailOptions: List<ProfileOptionEntity>, url: String): Single<*>?
}
