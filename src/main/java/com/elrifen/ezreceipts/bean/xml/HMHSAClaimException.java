/*
 * Unchecked exception type with only a no-argument constructor, no message.
 */
package com.elrifen.ezreceipts.bean.xml;

public class HMHSAClaimException extends RuntimeException {
    public HMHSAClaimException() {
    }
}
