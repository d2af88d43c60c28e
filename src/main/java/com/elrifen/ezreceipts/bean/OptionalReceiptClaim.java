/*
 * Contract for objects that record, as one boolean flag, whether a claim comes with a receipt.
 */
package com.elrifen.ezreceipts.bean;

public interface OptionalReceiptClaim {
   public boolean isWithReceipt();   
   public void setIsWithReceipt(boolean isWithReceipt);
}
