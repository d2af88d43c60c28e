/*
 * An unchecked exception with no members of its own, so it can only be created without a message
 * or cause.
 */
package com.elrifen.ezreceipts.ui.activity;

public class BaseActivity$Exception extends RuntimeException {
}
