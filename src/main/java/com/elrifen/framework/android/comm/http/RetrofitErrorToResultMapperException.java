/*
 * Unchecked exception with no members; ThrowableToResultMapper catches it and returns null.
 */
package com.elrifen.framework.android.comm.http;

public class RetrofitErrorToResultMapperException extends RuntimeException {
}
