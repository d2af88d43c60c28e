package app.dto

class TransactionDetail(@S7.a_2
                        @S7.c_2("transactionDetailId")
                        @JvmField var transactionDetailId: Long,
                        @S7.a_2
                        @S7.c_2("isHidden") @JvmField var isHidden: Boolean)
