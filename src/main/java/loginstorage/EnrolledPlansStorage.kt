package loginstorage

import io.reactivex.Single

/**
 * The enrolled plans call of the account api (EnrolledPlansRemoteStorageImpl).
 */
interface EnrolledPlansStorage {

    fun getEnrolledPlans(userToken: String, employeeID: Long, url: String): Single<*>
}
