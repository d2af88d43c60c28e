/*
 * Adapts a java.util.logging Logger to Logger2: each method builds a LogRecord at a fixed level
 * from either a message or a throwable and logs it, and the throwable variants also pass the
 * throwable to CrashReporter when asked.
 */
package app.logging;

import app.logging.Logger2;
import app.root.CrashReporter;
import com.elrifen.framework.android.logger.AppLogger$IOException;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.commons.text.StringEscapeUtils;

public class LoggerWrapper implements Logger2 {

	/**
	 * Logger.
	 */
	private final Logger logger;

	LoggerWrapper(final Logger logger) {

		if (logger == null) {
			throw new NullPointerException();
		}

		this.logger = logger;
	}

	private LogRecord createRecord(final Level level, String msg, final Throwable throwable) {

		// escapeJava turns control characters and quotes into escapes, so a newline becomes a
		// backslash followed by n and one message cannot split across log lines; a null message
		// stays null.
		msg = StringEscapeUtils.escapeJava(msg);

		final LogRecord logRecord = new LogRecord(level, msg);

		logRecord.setLoggerName(this.logger.getName());
		// Setting the source class and method explicitly stops LogRecord from inferring them from
		// the call stack, which would name this wrapper rather than the caller.
		logRecord.setSourceClassName(this.logger.getName());
		logRecord.setSourceMethodName("");
		logRecord.setParameters(null);
		logRecord.setThrown(throwable);
		return logRecord;
	}

	private void reportError(final Throwable e, final boolean reportStackTrace) {
		// Reporting is opt-in per call; with the flag false the throwable is only logged.
		if (reportStackTrace) {
			CrashReporter.getInstance().report(e);
		}
	}

	@Override
	public void error(final Throwable throwable, final boolean reportStackTrace) {

		try {

			// Logging comes before reporting, so the record is written even if the crash report
			// then throws.
			this.logger.log(this.createRecord(Level.SEVERE, null, throwable));
			this.reportError(throwable, reportStackTrace);
		} catch (AppLogger$IOException e) {
		}
	}

	@Override
	public void debug(final String str) {

		try {

			this.logger.log(this.createRecord(Level.FINE, str, null));
		} catch (AppLogger$IOException e) {
		}
	}

	@Override
	public void d(final Throwable throwable, final boolean reportStackTrace) {

		try {

			this.logger.log(this.createRecord(Level.FINE, null, throwable));
			this.reportError(throwable, reportStackTrace);
		} catch (AppLogger$IOException e) {
		}
	}

	@Override
	public void warn(final String str) {

		try {

			this.logger.log(this.createRecord(Level.WARNING, str, null));
		} catch (AppLogger$IOException e) {
		}
	}

	@Override
	public void info(final Throwable throwable, final boolean reportStackTrace) {

		try {

			this.logger.log(this.createRecord(Level.INFO, null, throwable));
			this.reportError(throwable, reportStackTrace);
		} catch (AppLogger$IOException e) {
		}
	}

	@Override
	public void warn(final Throwable throwable, final boolean reportStackTrace) {

		try {

			this.logger.log(this.createRecord(Level.WARNING, null, throwable));
			this.reportError(throwable, reportStackTrace);
		} catch (AppLogger$IOException e) {
		}
	}

	@Override
	public void info(final String str) {

		try {

			this.logger.log(this.createRecord(Level.INFO, str, null));
		} catch (AppLogger$IOException e) {
		}
	}

	@Override
	public void error(final String str) {

		try {

			this.logger.log(this.createRecord(Level.SEVERE, str, null));
		} catch (AppLogger$IOException e) {
		}
	}
}
