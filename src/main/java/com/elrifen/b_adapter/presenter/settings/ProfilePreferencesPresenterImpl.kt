/*
 * Holds nothing but a nested unchecked exception type.
 */
package com.elrifen.b_adapter.presenter.settings

internal class ProfilePreferencesPresenterImpl {

    class Exception : RuntimeException()
}
