package app.dto

/**
 * Wraps the "header" array; the list is a var, so it can be replaced after construction.
 */
data class Header(
    @S7.a_2
    @field:S7.c_2("header")  var headers: List<Headers>)
