/*
 * Subclass of ResponseErrorMapper that adds only an explicit no-argument constructor.
 */
package com.elrifen.framework.android.comm.http;

public class DefaultResponseErrorMapper extends ResponseErrorMapper {

    public DefaultResponseErrorMapper() {
        super();
    }
}
