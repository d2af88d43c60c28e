/*
 * Disclaimer content nested in SubProductDTO, made of an image URL, three text lines and a button
 * title, all non-null String types.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class DisclaimerData(
    @SerializedName("imageURL")
    val imageURL: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("buttonTitle")
    val buttonTitle: String,
)
