package commuter

import io.reactivex.Single

/** The commuter requests (CommuterRemoteStorageImpl); each answers a result.Result. */
interface CommuterRemoteStorage {
    fun getCommuterCards(userToken: String, url: String): Single<Any>
    fun getCommuterBenefits(userToken: String?, url: String): Single<Any>
}
