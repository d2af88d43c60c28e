/*
 * Declares an unchecked exception with no state; throw sites need no declaration.
 */
package com.elrifen.ezreceipts.a_framework.storage.mappers;

public class EnrolledPlansResultToEntityResultMapper$ParseException extends RuntimeException {
}
