package app.dto

/**
 * One entry of the "header" array, holding a message and its title.
 */
data class Headers(
    @com.google.gson.annotations.Expose
    @field:com.google.gson.annotations.SerializedName("message")
    var message: String,
    @com.google.gson.annotations.Expose
    @field:com.google.gson.annotations.SerializedName("title") var title: String)
