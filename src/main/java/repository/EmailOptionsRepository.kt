package repository

import com.elrifen.d_entity.bean.ProfileOptionEntity
import sc.q_2

/**
 * The user's e-mail preferences, read from and saved to the server at the given link.
 */
interface EmailOptionsRepository {

    fun fetchEmailOptions(url: String): q_2<*>?

    fun saveEmailOptions(emailOptions: List<ProfileOptionEntity>, url: String): q_2<*>?
}
