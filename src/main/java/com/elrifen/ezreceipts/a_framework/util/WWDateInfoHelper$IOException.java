/*
 * Unchecked exception with an empty body; its message and cause stay null.
 */
package com.elrifen.ezreceipts.a_framework.util;

public class WWDateInfoHelper$IOException extends RuntimeException {}
