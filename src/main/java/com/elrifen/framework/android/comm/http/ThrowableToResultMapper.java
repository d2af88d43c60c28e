/*
 * Turns a failure into a Result whose error is an ErrorMessage built from the throwable, after
 * first passing the throwable to handleError. Only I/O, security, text-parser and Gson JSON-parse
 * failures are mapped this way.
 */
package com.elrifen.framework.android.comm.http;

import com.google.gson.JsonParseException;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.framework.comm.ErrorMessage;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class ThrowableToResultMapper implements ResultMapper<Throwable> {
    public ThrowableToResultMapper() {
    }

    @Override
    public Object apply(Throwable t) {
        try {
            return this.toResult((Throwable) t);
        } catch (RetrofitErrorToResultMapperException e) {
            return null;
        }
    }

    public Result toResult(Throwable t) {
        try {
            handleError(t);
            // Any other throwable is wrapped and rethrown: a SocketTimeoutException is an
            // IOException and yields a Result, while an IllegalStateException escapes inside a
            // RuntimeException.
            if (!(t instanceof IOException) && !(t instanceof GeneralSecurityException) && !(t instanceof TextParserException)) {
                if (!(t instanceof JsonParseException)) {
                    throw new RuntimeException(t);
                }
            }

            return new Result(new ErrorMessage(t));
        } catch (RetrofitErrorToResultMapperException e) {
            return null;
        }
    }
}
