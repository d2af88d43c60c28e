/*
 * Five empty holder classes each nest one exception that extends RuntimeException with no message,
 * so throwing it needs no throws clause.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

/** Holders of the unchecked exceptions the preference screens' states catch. */
class ProfilePreferencesContract {
    class NullPointerException : RuntimeException()
}

class ContactInfoContract {
    class IOException : RuntimeException()
}

class ReimbursementPresenterContract {
    class Exception : RuntimeException()
}

class ReimbursementBavPresenterContract {
    class ParseException : RuntimeException()
}

class LoginPreferencesSettingsContract {
    class ArrayOutOfBoundsException : RuntimeException()
}
