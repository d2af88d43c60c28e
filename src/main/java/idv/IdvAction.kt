package idv

/** What the user chose on the identity-verification screen, handed back under "IDV_ACTION". */
enum class IdvAction {
    LOGOUT,
    USE_IDV
}
