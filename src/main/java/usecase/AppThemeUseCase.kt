package usecase

/**
 * The app theme the user picks on the Select Theme screen; the choice is kept and applied at once.
 */
interface AppThemeUseCase {
    fun setDarkTheme()

    fun setLightTheme()

    /** Follows the system's night mode; no choice is kept. */
    fun setSystemTheme()
}
