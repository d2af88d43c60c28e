package app.dto

/**
 * One entry of the "header" array, holding a message and its title.
 */
data class Headers(
    @S7.a_2
    @field:S7.c_2("message")
    var message: String,
    @S7.a_2
    @field:S7.c_2("title") var title: String)
