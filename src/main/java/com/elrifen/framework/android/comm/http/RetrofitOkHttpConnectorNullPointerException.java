/*
 * Unchecked exception with no members, caught in several OkHttpRequest methods, which then do
 * nothing or return null.
 */
package com.elrifen.framework.android.comm.http;

public class RetrofitOkHttpConnectorNullPointerException extends RuntimeException {
}
