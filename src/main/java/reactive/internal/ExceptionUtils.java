package reactive.internal;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ExceptionUtils {

	/** Singleton instance of a Throwable indicating a terminal state for exceptions, don't leak this! */
	public static final Throwable TERMINATED = new Sentinel();

	/**
	 * Errors are rethrown, runtime exceptions are returned as they are, and checked exceptions are
	 * wrapped. This lets callers write throw wrapOrThrow(e).
	 */
	public static RuntimeException wrapOrThrow(Throwable error) {
        if (error instanceof Error) {
            throw (Error)error;
        }

        if (error instanceof RuntimeException) {
            return (RuntimeException)error;
        }
        return new RuntimeException(error);
    }
	/**
	 * Adds the exception to the Throwable containing the AtomicReference (CAS-loop).
	 * The method handles the TERMINATED singleton and composes subsequent Throwables into a CompositeException.
	 * @param errors the target field to update
	 * @param ex the exception to add
	 * @return false if the there is already a terminal exception in the field
	 */
	public static boolean addThrowable(AtomicReference<Throwable> errors, Throwable ex) {

		for (;;) {
			Throwable current = errors.get();

			if (current == TERMINATED) {
				return false;
			}

			// Later errors are combined with earlier ones in a CompositeException. compareAndSet
			// retries if another thread changed the field in the meantime.
			Throwable update = current == null ? ex : new CompositeException(current, ex);

            if (errors.compareAndSet(current, update)) {
				return true;
            }
		}
	}
	
	/**
	 * Constant indicating a terminal state for exceptions. 
	 * <p>Don't leak this!
	 */
	static final class Sentinel extends Throwable {

		Sentinel() {
			super("No further exceptions");
		}
		
		@Override
		public Throwable fillInStackTrace() {
			// we don't want to have a stack trace
			return this;
		}
	}
	
	/**
	 * The message starts with the parameter name.
	 */
	public static NullPointerException nullPointer(String parameterName) {
		return new NullPointerException(nullMessage(parameterName));
	}

	
	public static String nullMessage(String parameterName) {
		return parameterName + " Null values are generally not allowed in 3.x operators and sources.";
	}


	public static<T> T requireNonNull(T reference, String parameterName) {
		if (reference == null) {
			throw nullPointer(parameterName);
		}
		return reference;
	}

	/**
	 * Atomically adds the {@link #TERMINATED} marker to terminate the AtomicReference.
	 * <p><b>Don't leak!</b>
	 * @param atomic the target reference
	 * @return the previous Throwable or {@link #TERMINATED} if already terminated
	 */
	public static Throwable terminate(AtomicReference<Throwable> atomic) {
		Throwable current = atomic.get();
		// Skips the write when already terminated. getAndSet returns whatever was stored, so an
		// error added concurrently is still handed back.
		if (current != TERMINATED) {
			current = atomic.getAndSet(TERMINATED);
		}
		return current;
	}
}
