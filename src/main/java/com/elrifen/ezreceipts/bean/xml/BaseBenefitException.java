/*
 * Unchecked exception type with no fields, constructors or methods of its own.
 */
package com.elrifen.ezreceipts.bean.xml;

public class BaseBenefitException extends RuntimeException {
}
