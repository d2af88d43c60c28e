package repository

import com.elrifen.d_entity.bean.WellnessEntity
import io.reactivex.Single

/**
 * The wellness benefits of the signed-in user: fetched from the server, kept for the session
 * (WellnessRepositoryImpl).
 */
interface WellnessRepository {

    fun getWellnessData(userToken: String, url: String): Single<*>

    fun saveWellness(wellness: WellnessEntity?)

    fun get(): WellnessEntity?
}
