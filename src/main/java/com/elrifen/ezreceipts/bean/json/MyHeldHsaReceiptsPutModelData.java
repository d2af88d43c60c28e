/*
 * Gson model holding a list of receipt ids under the JSON key ReceiptIds; the constructor stores
 * the given list as passed.
 */
package com.elrifen.ezreceipts.bean.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyHeldHsaReceiptsPutModelData implements Serializable {

   @Expose
   @SerializedName("ReceiptIds")
   private List<Long> receiptIds;

   public MyHeldHsaReceiptsPutModelData(List<Long> receipIds)
   {
      this.receiptIds = receipIds;
   }
}
