/*
 * An unchecked exception that adds no fields, messages or constructors of its own.
 */
package com.elrifen.ezreceipts.bean;

public class PmpClaimSubTypeException extends RuntimeException{
}
