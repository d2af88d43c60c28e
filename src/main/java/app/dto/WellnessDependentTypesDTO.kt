/*
 * Holds one dependent type's code, name and eligibleDependentCode, each declared as a non-null
 * String and mapped from the JSON key of the same name.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WellnessDependentTypesDTO @JvmOverloads constructor (
    @Expose
    @SerializedName("code")
    val code: String,

    @Expose
    @SerializedName("eligibleDependentCode")
    val eligibleDependentCode: String,

    @Expose
    @SerializedName("name")
    val name: String

    )
