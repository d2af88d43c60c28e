package com.elrifen.b_adapter.presenter.profile_preferences

/** Holder of the exception type the option rows' setters catch (nothing throws it). */
class OptionsPreferencesInfo {
    class ArrayOutOfBoundsException : RuntimeException()
}
