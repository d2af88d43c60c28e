/*
 * Keeps one process-wide LogManager that hands out LoggerWrapper instances over java.util.logging
 * and applies a shared level when one is set; createInstance must run before getInstance.
 */
package app.logging;

import com.elrifen.framework.android.logger.LogManager$Exception;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogManager {

	/**
	 * Log level.
	 */
	private Level level;

	/**
	 * Instance.
	 */
	private static LogManager instance;

	public static void createInstance() {

		try {

			// A second call throws before assigning, so the first instance is kept.
			if (LogManager.instance != null) {
				throw new RuntimeException();
			}

			LogManager.instance = new LogManager();
		} catch (LogManager$Exception e) {
		}
	}

	public static LogManager getInstance() {

		try {
			if (LogManager.instance == null) {
				throw new RuntimeException();
			}

			return LogManager.instance;
		} catch (LogManager$Exception e) {
		}

		return null;
	}

	public synchronized LoggerWrapper getLogger(final Class clazz) {

		final Logger logger = Logger.getLogger(clazz.getSimpleName());

		// java.util.logging caches loggers by name, so a level set later reaches an existing
		// logger only on its next getLogger call; a null level leaves the logger's own level
		// unchanged.
		if (this.level != null) {
			logger.setLevel(this.level);
		}

		return new LoggerWrapper(logger);
	}

	public void setLevel(final Level newLevel) {

		try {

			this.level = newLevel;
		} catch (final LogManager$Exception e) {
		}
	}
}
