/*
 * Unchecked exception with no members; both converter factories catch it and return null.
 */
package com.elrifen.framework.android.comm.http;

public class RetrofitClientInstanceException extends RuntimeException {
}
