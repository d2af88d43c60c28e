/*
 * Unchecked exception built only without arguments, so it is created message-less.
 */
package com.elrifen.ezreceipts.ui.common;

public class ImageSpecGenerator$IOException extends RuntimeException {
}
