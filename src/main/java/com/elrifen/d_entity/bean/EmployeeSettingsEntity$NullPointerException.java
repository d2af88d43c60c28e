/*
 * Declares an unchecked exception with no members beyond RuntimeException's.
 */
package com.elrifen.d_entity.bean;

public class EmployeeSettingsEntity$NullPointerException extends RuntimeException {
}
