package app.logging;

/**
 * The app's logger: the one Logger2 that callers import, implemented by LoggerWrapper and handed
 * out by LogManager.getLogger. The boolean overloads also report the throwable to CrashReporter
 * when asked.
 */
public interface Logger2 {

	void debug(String str);

	void d(Throwable throwable, boolean reportStackTrace);

	void info(String str);

	void info(Throwable throwable, boolean reportStackTrace);

	void warn(String str);

	void warn(Throwable throwable, boolean reportStackTrace);

	void error(String str);

	void error(Throwable throwable, boolean reportStackTrace);

	/**
	 * Short form of error(String).
	 */
	default void e(String str) {
		error(str);
	}

	/** A debug line (DataImportControl's name for it). */
	default void log(String str) {
		debug(str);
	}

	/** An exception as an error, optionally reported with its stack trace. */
	default void logException(Throwable throwable, boolean reportStackTrace) {
		error(throwable, reportStackTrace);
	}
}
