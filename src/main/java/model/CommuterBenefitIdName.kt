package model

import java.io.Serializable

/** The amount dialog's result: the amount entered and the use-balance-for-next-order switch. */
class CommuterBenefitIdName(val amount: Double, val isUseBalanceForNextOrder: Boolean) : Serializable
