package com.elrifen.b_adapter.presenter.profile_preferences

/** Holder of the exception type the authorization blocks' setters catch (nothing throws it). */
class MultiMessageInfo {
    class NullPointerException : RuntimeException()
}
