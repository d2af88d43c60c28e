/*
 * Serializable id and name; as a data class, equality compares both fields.
 */
package app.submit.model

import java.io.Serializable

data class EnrollmentInfo(
    val id: Long,
    val name: String,
) : Serializable
