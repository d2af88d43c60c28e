package commuter

import sc.q_2

/** The commuter requests (CommuterRemoteStorageImpl); each answers a result.Result. */
interface CommuterRemoteStorage {
    fun getCommuterCards(userToken: String, url: String): q_2<Any>
    fun getCommuterBenefits(userToken: String?, url: String): q_2<Any>
}
