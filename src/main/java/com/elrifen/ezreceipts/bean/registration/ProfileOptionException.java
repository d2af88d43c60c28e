/*
 * Unchecked exception type with only a no-argument constructor and no message.
 */
package com.elrifen.ezreceipts.bean.registration;

public class ProfileOptionException extends RuntimeException {
    public ProfileOptionException() {
    }
}
