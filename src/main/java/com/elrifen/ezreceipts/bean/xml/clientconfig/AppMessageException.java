/*
 * Unchecked exception type with only a no-argument constructor and no message.
 */
package com.elrifen.ezreceipts.bean.xml.clientconfig;

public class AppMessageException extends RuntimeException {
    public AppMessageException() {
    }
}
