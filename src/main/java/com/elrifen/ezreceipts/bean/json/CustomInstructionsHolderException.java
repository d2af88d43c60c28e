/*
 * Unchecked exception with no members of its own; CustomInstructionsHolder's methods catch it.
 */
package com.elrifen.ezreceipts.bean.json;

public class CustomInstructionsHolderException extends RuntimeException {

}
