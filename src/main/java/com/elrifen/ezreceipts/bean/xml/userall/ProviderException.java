/*
 * Unchecked exception with no fields, caught by Provider's methods.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

public class ProviderException extends RuntimeException {
}
