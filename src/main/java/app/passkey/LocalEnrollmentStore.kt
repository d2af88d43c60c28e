/*
 * Keeps each user's enrollment records as one JSON array string in shared preferences under the
 * key "<userId>.local_enrollments". Every operation reloads and parses the whole list, and writes
 * serialize the full list back, so that stored string is the only shared state. Adding or updating
 * replaces a record with the same authenticatorID and appends the new one at the end.
 */
package app.passkey

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSSharedPreferencesSDK

class LocalEnrollmentStore {

    /**
     * Captures the generic List type so Gson can build LocalEnrollmentRecord elements instead of
     * untyped maps.
     */
    class LocalEnrollmentListType: TypeToken<List<LocalEnrollmentRecord>>()

    fun findEnrollment(userId: String, authenticatorId:String): LocalEnrollmentRecord? {
        val userEnrollments = loadEnrollments(userId)
        /**
         * Returns the first record whose authenticatorID matches, or null when the user has no
         * stored list or no record matches.
         */
        return userEnrollments?.find{
            it.authenticatorID == authenticatorId
        }?.also {
            TSLog.d(AuthSDKModule.context, AuthSDKModule, "@@@ found authenticator enrollment record for user $userId")
        }
    }

    // get all records from the local enrollment store
    fun loadEnrollments(userId: String): MutableList<LocalEnrollmentRecord>? {
        val enrollmentsStr =
            TSSharedPreferencesSDK.getString(AuthSDKModule.context, AuthSDKModule.subSystemName(), "$userId.local_enrollments", null)
        TSLog.d(AuthSDKModule.context, AuthSDKModule, "@@@ enrollemnts str found: ${enrollmentsStr != null}")
        // A missing preference gives null here rather than an empty list.
        return enrollmentsStr?.let {
             Gson().fromJson(it, LocalEnrollmentListType().type)
        }
    }

    //========================================================================
    // Reads the local enrollment store for the provided user id and adds the
    // record to the store

    fun addOrUpdateEnrollment(userId:String, record: LocalEnrollmentRecord) {

        TSLog.d(
            AuthSDKModule.context, AuthSDKModule,
            "@@@ addOrUpdateLocalEnrollmentRecord for user ${userId} authenticatorID ${record.authenticatorID}"
        )

        // At most one earlier record with the same authenticatorID is removed, because find stops
        // at the first match. A re-enrolled authenticator therefore moves to the end of the list.
        // With no stored list, a fresh empty one is started.
        val enrollments = loadEnrollments(userId)?.let { previousEnrollments ->
            previousEnrollments.find { it.authenticatorID == record.authenticatorID}?.let {
                    previousEnrollments.remove(it)
            }
            previousEnrollments
        } ?: mutableListOf()
        enrollments.add(record)
        // If serialization throws, the result is null and nothing is written, so the previously
        // stored list stays in place.
        val enrollmentsStr:String? = runCatching { Gson().toJson(enrollments) }.getOrNull()
        TSLog.d(AuthSDKModule.context, AuthSDKModule,"@@@ adding record to store of user $userId")
        enrollmentsStr?.let {
            TSSharedPreferencesSDK.putString(AuthSDKModule.context, AuthSDKModule.subSystemName(), "$userId.local_enrollments", it)
        }
    }

    fun removeEnrollment(userId: String, authenticatorID: String) {
        TSLog.d(
            AuthSDKModule.context, AuthSDKModule,
            "delete LocalEnrollmentRecord for user $userId authenticatorID $authenticatorID"
        )
        // Drops every record with this authenticatorID, unlike addOrUpdateEnrollment, which
        // removes only the first.
        val enrollments = loadEnrollments(userId)?.filter {
            it.authenticatorID != authenticatorID
        }
        val enrollmentsStr = runCatching { Gson().toJson(enrollments) }.getOrNull()
        TSLog.d(AuthSDKModule.context, AuthSDKModule,"removing record: ${authenticatorID}")
        enrollmentsStr?.let {
            TSSharedPreferencesSDK.putString(AuthSDKModule.context, AuthSDKModule.subSystemName(), "$userId.local_enrollments", it)
        }
    }

    companion object {
    }
}
