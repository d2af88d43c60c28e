/*
 * Gson model of a member's benefit plan: its name, code and id, HRA category and integration flag,
 * several dates, and flags on how dependents must be named or identified.
 */
package app.dto

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so Gson builds this without the constructor; the null
 * defaults matter only for code calling it directly.
 */
data class MemberPlanDTO(
        @SerializedName("AcaCheckRequired")
        val acaCheckRequired: Boolean?,
        @SerializedName("AccountStartDate")
        val accountStartDate: DateDTO?,
        @SerializedName("DependentTypes")
        val dependentTypes: List<Any?>,
        @SerializedName("HraCategory")
        val hraCategory: String?,
        @SerializedName("IsIntegratedHRA")
        val isIntegratedHRA: Boolean?,
        @SerializedName("Name")
        val name: String?,
        @SerializedName("PlanCode")
        val planCode: String?,
        @SerializedName("PlanId")
        val planId: Int?,
        @SerializedName("PlanRequireExplicitlyNamedDependents")
        val planRequireExplicitlyNamedDependents: Boolean? = null,
        @SerializedName("PlanRequiresSSNDOBForDependents")
        val planRequiresSSNDOBForDependents: Boolean? = null,
        @SerializedName("PlanStartDate")
        val planStartDate: DateDTO?,
        @SerializedName("SpendItByDate")
        val spendItByDate: DateDTO?
)
