/*
 * Carries one feedback answer set, nested as the "values" object of FeedbackDTO, with each
 * property mapped to a fixed JSON key.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is private, so Kotlin callers can build this object but not read it back. Gson
 * reaches the fields by reflection, and the non-null types require every value at construction.
 */
data class ValuesDTO(
        @Expose
        @SerializedName("QID11")
        private val qid11: Int,
        @Expose
        @SerializedName("QID12_TEXT")
        private val qid12Text: String,
        @Expose
        @SerializedName("v5_Member_ID")
        private val v5MemberID: String,
        @Expose
        @SerializedName("Device")
        private val device: String,
        @Expose
        @SerializedName("OS_Version")
        private val osVersion: String,
        @Expose
        @SerializedName("ClaimID")
        private val claimID: String,
        @Expose
        @SerializedName("v5_Employer_ID")
        private val v5EmployerID: String,
        @Expose
        @SerializedName("HCFSA")
        private val hcfsa: String
)
