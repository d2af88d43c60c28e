/*
 * Unchecked, because it extends RuntimeException rather than java.io.IOException; Transaction's
 * methods catch it and do nothing.
 */
package com.elrifen.ezreceipts.bean.xml.claimsAndActivity;

public class Transaction$IOException extends RuntimeException {

}
