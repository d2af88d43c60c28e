/*
 * Unchecked exception type that SignatureView catches in its drawing, touch and setter methods.
 */
package com.elrifen.ezreceipts.ui.view;

public class SignatureView$ArrayOutOfBoundsException extends RuntimeException{
}
