/*
 * Pairs a transaction detail id with a hidden flag; @JvmField exposes both as public fields
 * without getters or setters.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransactionDetail(@Expose
                        @SerializedName("transactionDetailId")
                        @JvmField var transactionDetailId: Long,
                        @Expose
                        @SerializedName("isHidden") @JvmField var isHidden: Boolean)
