package com.elrifen.adapter.presenter.settings

/** Holder of the exception type the contact-us state's setters catch (nothing throws it). */
class ContactUsContract {
    class NullPointerException : RuntimeException()
}
