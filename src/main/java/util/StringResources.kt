package util

/**
 * Text helpers for values that come from remote settings.
 */
object StringResources {

    /**
     * A URL as the app opens or loads it: no value gives "", surrounding blanks are dropped, and a
     * scheme-relative URL ("//host/path") gets https.
     */
    fun normalizeUrl(url: String?): String {
        val trimmed = url?.trim() ?: return ""
        return if (trimmed.startsWith("//")) "https:$trimmed" else trimmed
    }
}
