package resumesession

/**
 * The in-memory resume-session flags (ResumeSessionStore): whether the session may be resumed
 * (enabled) and whether it was resumed (the stored value).
 */
interface ResumeSessionStorage {

    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)

    fun get(): Boolean

    fun set(value: Boolean)
}
