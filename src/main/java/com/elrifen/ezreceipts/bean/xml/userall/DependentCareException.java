/*
 * Unchecked exception with no members, named in the catch clause of DependentCare's setter.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

public class DependentCareException extends RuntimeException {
}
