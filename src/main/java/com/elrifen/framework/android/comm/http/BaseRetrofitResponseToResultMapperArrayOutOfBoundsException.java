/*
 * Unchecked exception with no members; ResponseErrorMapper catches it and returns null.
 */
package com.elrifen.framework.android.comm.http;

public class BaseRetrofitResponseToResultMapperArrayOutOfBoundsException extends RuntimeException {
}
