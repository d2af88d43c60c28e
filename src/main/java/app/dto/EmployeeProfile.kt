/*
 * Employee name and employer as Gson reads them; each field is nullable with a null default, so
 * absent keys read as null.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

class EmployeeProfile {
    @Expose
    @SerializedName("firstName")
    var firstName: String? = null
        private set

    @Expose
    @SerializedName("lastName")
    var lastName: String? = null
        private set

    @Expose
    @SerializedName("employerName")
    var employerName: String? = null
        private set
}
