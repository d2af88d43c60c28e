/*
 * Unchecked exception with no fields, caught by HealthCare's setter.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

public class HealthCareException extends RuntimeException {
}
