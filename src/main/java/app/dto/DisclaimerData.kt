package app.dto

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is non-null with no default, so all five must be supplied.
 */
data class DisclaimerData(
    @JsonName("imageURL")
    val imageURL: String,
    @JsonName("title")
    val title: String,
    @JsonName("subtitle")
    val subtitle: String,
    @JsonName("description")
    val description: String,
    @JsonName("buttonTitle")
    val buttonTitle: String,
)
