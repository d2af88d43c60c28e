/*
 * Holds one flat record that Gson reads from or writes to JSON, with each property bound to a
 * capitalised JSON key. The fields are a user id and hash, three integer ids, a platform string,
 * and six string values keyed HCFSA, LP_HCFSA, DCFSA, HRA, ESP and HSA. All properties are
 * mutable.
 */
package app.dto

data class IntercomSettingsDto(
  @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("UserId")        var userId: String,
  @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("UserHash")      var userHash: String,
  @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("DistributorId") var distributorId: Int,
  @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("EmployerId")    var employerId: Int,
  @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("MemberId")      var memberId: Int,
  @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("HCFSA")         var hcfsa: String,
  @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("LP_HCFSA")      var lpHcfsa: String,
  @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("DCFSA")         var dcfsa: String,
  @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("HRA")           var hra: String,
  @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("ESP")           var esp: String,
  @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("HSA")           var hsa: String,
  @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("Platform")      var platform: String
)
