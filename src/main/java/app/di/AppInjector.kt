package app.di

import toothpick.Scope
import toothpick.Toothpick

/**
 * Holds the application's Toothpick scope. EzReceiptsApp.onCreate opens it (initInstance2) and
 * Bindings installs the app's bindings in it; everything injected in the app is injected from it.
 */
class AppInjector {

    companion object {

        private const val APP_SCOPE = "EzReceiptsApp"

        @JvmStatic
        fun initInstance2() {
            Toothpick.openScope(APP_SCOPE)
        }

        /**
         * The application scope; opened on first use if initInstance2 has not run yet.
         */
        @JvmStatic
        fun tryGetInstance(): Scope = Toothpick.openScope(APP_SCOPE)

        @JvmStatic
        fun getInstance(): Scope = tryGetInstance()
    }
}
