/*
 * Unchecked exception type with no fields, methods or constructors of its own.
 */
package com.elrifen.ezreceipts.ui.managers;

public class ResourcesManagerException extends RuntimeException {
}
