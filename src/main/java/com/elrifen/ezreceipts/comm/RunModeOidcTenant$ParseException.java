/*
 * Declares an unchecked exception type with only the default constructor.
 */
package com.elrifen.ezreceipts.comm;

public class RunModeOidcTenant$ParseException extends RuntimeException {
}
