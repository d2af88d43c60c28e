/*
 * Empty unchecked exception type with no members of its own.
 */
package com.elrifen.d_entity.bean;

public class ExpenseTypesEntity$ArrayOutOfBoundsException extends RuntimeException {
}
