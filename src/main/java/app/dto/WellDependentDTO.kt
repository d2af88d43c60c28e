package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents dependent data
 * [encodedProfilePictureImageID] can be null
 * [id] id of the dependent
 * [name],[firstName],[lastName],[middleName] names of the dependent, [middleName] can be null
 */
data class WellDependentDTO(
        @Expose
        @SerializedName("EncodedProfilePictureImageID")
        val encodedProfilePictureImageID: String?,

        @Expose
        @SerializedName("id")
        val id: Long,

        @Expose
        @SerializedName("name")
        val name: String,

        @Expose
        @SerializedName("firstName")
        val firstName: String,

        @Expose
        @SerializedName("lastName")
        val lastName: String,

        @Expose
        @SerializedName("middleName")
        val middleName: String?,

        @Expose
        @SerializedName("relationshipCode")
        val relationshipCode: String
)
