/*
 * Unchecked exception adding nothing to RuntimeException, named for PMP healthcare info.
 */
package com.elrifen.ezreceipts.bean;

public class PmpHcInfoException extends RuntimeException {

}
