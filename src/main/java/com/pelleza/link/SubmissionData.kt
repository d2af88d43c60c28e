/*
 * Immutable holder for an optional phone number and date of birth, both null by default.
 */
package com.pelleza.link

data class SubmissionData(
        val phoneNumber: String? = null,
        val dateOfBirth: String? = null
)
