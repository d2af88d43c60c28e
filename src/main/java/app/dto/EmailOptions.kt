package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The e-mail options sent back: each toggle's id and whether it is on. */
class EmailOptions(
    @Expose
    @SerializedName("emailOptions")
    val emailOptions: List<ToggleBase>
)
