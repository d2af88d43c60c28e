/*
 * Base for responses carrying an error string, empty until Gson fills it.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class ErrorHolder {
    @Expose
    @SerializedName("error")
    var error: String = ""
        private set
}
