package com.elrifen.ezreceipts.ui.util;

/**
 * Unchecked, and not a java.text.ParseException: MaskTransformation catches it, though nothing throws it.
 */
public class MaskTransformationMethod$ParseException extends RuntimeException {
}
