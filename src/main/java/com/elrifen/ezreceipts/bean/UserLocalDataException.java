/*
 * Unchecked exception with no members, declaring only the default constructor.
 */
package com.elrifen.ezreceipts.bean;

public class UserLocalDataException extends RuntimeException {
}
