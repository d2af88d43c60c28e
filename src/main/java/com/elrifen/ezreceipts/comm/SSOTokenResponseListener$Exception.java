/*
 * Declares an empty unchecked exception type, extending RuntimeException without additions.
 */
package com.elrifen.ezreceipts.comm;

public class SSOTokenResponseListener$Exception extends RuntimeException {
}
