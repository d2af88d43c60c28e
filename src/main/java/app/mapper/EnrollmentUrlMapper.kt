/*
 * Pulls the url string out of an EnrollmentUrl; map casts its input and returns that string, or
 * null when the caught exception type is raised.
 */
package app.mapper

import app.net.api.EnrollmentUrl
import com.elrifen.ezreceipts.a_framework.storage.mappers.FedsEnrollmentUrlToEntityResultMapper

class EnrollmentUrlMapper : ResultMapper() {

    override fun map(o: Any?): Any? {
        return try {
            toEnrollmentUrl(o as EnrollmentUrl)
        } catch (e: FedsEnrollmentUrlToEntityResultMapper.NullPointerException) {
            null
        }
    }

    protected fun toEnrollmentUrl(inData: EnrollmentUrl): String? {
        return try {
            inData.url
        } catch (npe: FedsEnrollmentUrlToEntityResultMapper.NullPointerException) {
            null
        }
    }
}
