/*
 * Unchecked exception with no members, caught and ignored by the member injector.
 */
package com.elrifen.framework.android.comm.http;

public class RetrofitClientInstanceMemberInjectorNullPointerException extends RuntimeException {
}
