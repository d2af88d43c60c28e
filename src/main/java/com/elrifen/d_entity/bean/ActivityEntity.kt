/*
 * An immutable data class holding one activity record: Double amounts and balances plus string
 * dates, status and descriptions, with generated value equality and copy.
 */
package com.elrifen.d_entity.bean

data class ActivityEntity(
  val amount: Double,
  val availableBalance: Double,
  val description: String,
  val processedDate: String,
  val processedDescription: String,
  val startDate: String,
  val status: String,
  val transactionDescription: String,
  val unverifiedAmount: Double)
