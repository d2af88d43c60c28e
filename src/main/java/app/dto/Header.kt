/*
 * Wraps the JSON "header" array as a list of Headers entries.
 */
package app.dto

data class Header(
    @com.google.gson.annotations.Expose
    @field:com.google.gson.annotations.SerializedName("header")  var headers: List<Headers>)
