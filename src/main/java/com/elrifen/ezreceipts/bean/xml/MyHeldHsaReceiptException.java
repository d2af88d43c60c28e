/*
 * Unchecked exception type with only a no-argument constructor and no message.
 */
package com.elrifen.ezreceipts.bean.xml;

public class MyHeldHsaReceiptException extends RuntimeException {
    public MyHeldHsaReceiptException() {
    }
}
