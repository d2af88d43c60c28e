/*
 * Holds the setting value string that the crash-report update wrapper sends.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateCrashReportsValueDTO(@Expose @SerializedName("value") var value: String)
