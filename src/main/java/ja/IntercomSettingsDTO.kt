package ja

/**
 * No field is nullable or has a default, so every value must be supplied at construction; all stay
 * mutable.
 */
data class IntercomSettingsDTO(
  @S7.a_2 @S7.c_2("UserId")        var userId: String,
  @S7.a_2 @S7.c_2("UserHash")      var userHash: String,
  @S7.a_2 @S7.c_2("DistributorId") var distributorId: Int,
  @S7.a_2 @S7.c_2("EmployerId")    var employerId: Int,
  @S7.a_2 @S7.c_2("MemberId")      var memberId: Int,
  @S7.a_2 @S7.c_2("HCFSA")         var hcfsa: String,
  @S7.a_2 @S7.c_2("LP_HCFSA")      var lpHcfsa: String,
  @S7.a_2 @S7.c_2("DCFSA")         var dcfsa: String,
  @S7.a_2 @S7.c_2("HRA")           var hra: String,
  @S7.a_2 @S7.c_2("ESP")           var esp: String,
  @S7.a_2 @S7.c_2("HSA")           var hsa: String,
  @S7.a_2 @S7.c_2("Platform")      var platform: String
)
