/*
 * Request body for changing an auto-pay option: callers fill the private exposed fields through
 * the two setters, then Gson writes them; the id stays 0 and the date null if unset.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AutoPayOptionChange {
    @Expose
    @SerializedName("programOptionTypeId")
    private var programOptionTypeId: Int = 0
    @Expose
    @SerializedName("effectiveDate")
    private var effectiveDate: String? = null

    fun setEffectiveDate(effectiveDate: String?) {
        this.effectiveDate = effectiveDate
    }

    fun setProgramOptionTypeId(programOptionTypeId: Int) {
        this.programOptionTypeId = programOptionTypeId
    }
}
