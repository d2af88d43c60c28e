package statements

/** Which plans the account statements list shows: the current ones or all of them. */
enum class StatementFilter {
    CURRENT,
    ALL
}
