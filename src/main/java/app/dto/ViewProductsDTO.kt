package app.dto

import com.google.gson.annotations.SerializedName

/**
 * DTO class to represent a product link item
 * [analyticName] - Represents analytic tracking name
 * [title] - Represents item title
 * [href] -  Represents href of the item
 */
data class ViewProductsDTO(
        @SerializedName("analytic-name")
        val analyticName: String?,

        @SerializedName("title")
        val title: String?,

        @SerializedName("href")
        val href: String?
)
