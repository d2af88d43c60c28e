/*
 * Pairs an enrollment id with its plan name and a pfaSettings string, with equality and hashing
 * over all three fields.
 */
package com.elrifen.d_entity.bean

data class PfaSettingsEntity(
  val enrollmentId: Long,
  val enrollmentPlanName: String?,
  val pfaSettings: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PfaSettingsEntity) return false
    return try {
      // The condition is always true, so the entity's own enrollmentId is compared.
      val enrollmentId1 = if (Integer.parseInt("0") == 0) enrollmentId else 0L
      enrollmentId1 == other.enrollmentId &&
          enrollmentPlanName == other.enrollmentPlanName &&
          pfaSettings == other.pfaSettings
    } catch (e: NullPointerException) {
      false
    }
  }
  override fun hashCode(): Int {
    var `result` = 0
    try {
      // Starts from 0 and folds in each field as 31 * result + hash, with a null string counting
      // as 0.
      `result` = 31 * `result` + enrollmentId.hashCode()
      `result` = 31 * `result` + (enrollmentPlanName?.hashCode() ?: 0)
      `result` = 31 * `result` + (pfaSettings?.hashCode() ?: 0)
    } catch (e: NullPointerException) {
    }
    return `result`
  }
}
