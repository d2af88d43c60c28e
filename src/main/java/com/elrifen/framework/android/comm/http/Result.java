/*
 * Carries either response data or an ExtendedMessage error through AuthResultType; the data
 * constructor passes null to the superclass, and the error constructor leaves data null.
 */
package com.elrifen.framework.android.comm.http;

import com.elrifen.framework.comm.ExtendedMessage;

import result.AuthResultType;

public class Result extends AuthResultType {
    private Object data;

    public Result(Object data) {
        super(null);
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public Result(ExtendedMessage extendedMessage) {
        super(extendedMessage);
    }

    /** True when the request answered without an error. */
    public boolean isSuccess() {
        return getError() == null;
    }
}
