/*
 * An unchecked exception without message or fields, thrown without a throws clause.
 */
package com.elrifen.framework.android.logger;

public class LogManager$Exception extends RuntimeException {
}
