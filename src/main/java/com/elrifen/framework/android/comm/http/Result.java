package com.elrifen.framework.android.comm.http;

import com.elrifen.framework.comm.ExtendedMessage;

import result.AuthResultType;

/**
 * The overload used depends on the argument's static type.
 */
public class Result extends AuthResultType {
    public Result(Object error) {
        super(error);
    }

    public Result(ExtendedMessage extendedMessage) {
        super(extendedMessage);
    }
}
