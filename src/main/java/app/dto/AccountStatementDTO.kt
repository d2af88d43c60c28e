package app.dto

/**
 * Nothing here ties totalRecordCount or needReceiptCount to activities.size; each is set on its
 * own.
 */
data class AccountStatementDTO(
    @S7.a_2
    @S7.c_2("NeedReceiptCount")
    var needReceiptCount: Int,
    @S7.a_2
    @S7.c_2("TotalRecordCount")
    var totalRecordCount: Int,
    @S7.a_2
    @S7.c_2("Activities")
    var activities: List<ActivityDto>
)
