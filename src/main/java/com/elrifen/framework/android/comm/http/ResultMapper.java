package com.elrifen.framework.android.comm.http;

import app.logging.LogManager;

import io.reactivex.functions.Function;

/**
 * Maps a Retrofit answer, or the failure of a call, to a Result; a stream function, so it is
 * passed to map / onErrorReturn.
 */
public interface ResultMapper<T> extends Function<T, Object> {

    /** Logs the failure, with its stack trace, before it is mapped. */
    default void handleError(Throwable t) {
        LogManager.getInstance().getLogger(getClass()).error(t, true);
    }
}
