package apptheme

/**
 * Applies a night mode and keeps the choice for the next start.
 */
interface AppThemePersistentStorage {
    fun useDarkTheme()

    fun useLightTheme()

    fun useSystemTheme()
}
