/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.elrifen.ezreceipts.ui.managers;

public class IntentReceiver$ArrayOutOfBoundsException extends RuntimeException{
}
