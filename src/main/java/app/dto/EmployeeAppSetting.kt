/*
 * One setting, stored as a type ID paired with a nullable string value that only Gson writes.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

class EmployeeAppSetting {
    @Expose
    @SerializedName("typeID")
    var typeId: String = ""
        private set

    @Expose
    @SerializedName("value")
    var value: String? = null
        private set
}
