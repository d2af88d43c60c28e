/*
 * Bare unchecked exception type that adds no data or behavior.
 */
package com.elrifen.d_entity.bean;

public class EmployeeEntity$ParseException extends RuntimeException {
}
