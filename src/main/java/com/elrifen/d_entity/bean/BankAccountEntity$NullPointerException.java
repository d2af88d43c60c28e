/*
 * Declares an empty RuntimeException subclass with no fields or methods.
 */
package com.elrifen.d_entity.bean;

public class BankAccountEntity$NullPointerException extends RuntimeException {
}
