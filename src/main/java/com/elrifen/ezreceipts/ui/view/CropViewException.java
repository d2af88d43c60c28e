/*
 * An unchecked exception that the crop view's catch blocks handle.
 */
package com.elrifen.ezreceipts.ui.view;

public class CropViewException extends RuntimeException {
}
