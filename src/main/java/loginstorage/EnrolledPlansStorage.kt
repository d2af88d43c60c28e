package loginstorage

import sc.q_2

/**
 * The enrolled plans call of the account api (EnrolledPlansRemoteStorageImpl).
 */
interface EnrolledPlansStorage {

    fun getEnrolledPlans(userToken: String, employeeID: Long, url: String): q_2<*>
}
