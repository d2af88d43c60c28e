/*
 * An unchecked exception with no fields, so callers need not declare it.
 */
package com.elrifen.framework.android.bean.persistence;

public class AbstractSQLiteDAO$ArrayOutOfBoundsException extends RuntimeException {
}
