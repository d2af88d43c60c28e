package com.elrifen.b_adapter.presenter.profile_preferences

/** Holder of the exception type the e-mail preferences state's setters catch (nothing throws it). */
class EmailPreferencesContract {
    class IOException : RuntimeException()
}
