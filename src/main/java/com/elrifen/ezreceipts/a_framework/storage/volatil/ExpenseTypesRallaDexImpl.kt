package com.elrifen.ezreceipts.a_framework.storage.volatil

import expensetypesstorage.ExpenseTypesStorageProvider as ExpenseTypesRepository
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2 as ExpenseTypeItem
import com.elrifen.d_entity.bean.ExpenseTypeEntity as ExpenseTypeList
import com.elrifen.d_entity.bean.ExpenseTypesHolder as ExpenseTypesBundle
import com.elrifen.d_entity.bean.ExpenseTypesEntity as ExpenseTypesSection
import com.elrifen.ezreceipts.bean.json.userall.ExpenseType
import com.elrifen.ezreceipts.bean.json.userall.ExpenseTypeDefinition
import com.elrifen.ezreceipts.bean.json.userall.ExpenseTypes
import com.elrifen.ezreceipts.bean.json.userall.ExpenseTypesHolder
import com.elrifen.ezreceipts.comm.Session
import locator.ServiceLocator

import java.util.ArrayList

import javax.inject.Inject

// Keeps the expense types in the in-memory session (volatile: the data is gone once the app gets killed).
class ExpenseTypesRallaDexImpl : ExpenseTypesRepository {

    /**
     * Exception that may occur during that procedure.
     */
    class Exception : RuntimeException()

    @Inject
    constructor()

    /**
     * Build an ExpenseTypesBundle out of the session's expense types holder; a section is null if its
     * data is missing or expired.
     */
    private fun buildExpenseTypesBundle(holder: ExpenseTypesHolder): ExpenseTypesBundle {
        // Are the expense types stored under key 5 available and not expired?
        val holderPersonal = holder.getExpenseTypes(5L)
        val expenseTypesPbe = if (holderPersonal?.data == null || holderPersonal.isDataExpired) {
            null
        } else {
            // Map the data from the legacy holder model to the new bean model.
            with(holderPersonal.data) {
                ExpenseTypesSection(
                        ExpenseTypeList(
                                this.allExpenseTypes.expenseTypes.map { expenseType ->
                                    ExpenseTypeItem(
                                            expenseType.dependentLabel,
                                            expenseType.expenseCategory,
                                            expenseType.expenseName,
                                            expenseType.id,
                                            expenseType.isJustForPmb
                                    )
                                },
                                this.allExpenseTypes?.listTypeDisplayText ?: ""
                        ),
                        ExpenseTypeList(
                                this.mostCommonExpenseTypes.expenseTypes.map { expenseType ->
                                    ExpenseTypeItem(
                                            expenseType.dependentLabel,
                                            expenseType.expenseCategory,
                                            expenseType.expenseName,
                                            expenseType.id,
                                            expenseType.isJustForPmb
                                    )
                                },
                                this.mostCommonExpenseTypes?.listTypeDisplayText ?: ""
                        )
                )
            }
        }

        // Are the expense types stored under key 6 available and not expired?
        val holderBusiness = holder.getExpenseTypes(6L)
        val expenseTypesPmb = if (holderBusiness?.data == null || holderBusiness.isDataExpired) {
            null
        } else {
            // Map the data from the legacy holder model to the new bean model.
            with(holderBusiness.data) {
                ExpenseTypesSection(
                        ExpenseTypeList(
                                this.allExpenseTypes.expenseTypes.map { expenseType ->
                                    ExpenseTypeItem(
                                            expenseType.dependentLabel,
                                            expenseType.expenseCategory,
                                            expenseType.expenseName,
                                            expenseType.id,
                                            expenseType.isJustForPmb
                                    )
                                },
                                this.allExpenseTypes?.listTypeDisplayText ?: ""
                        ),
                        ExpenseTypeList(
                                this.mostCommonExpenseTypes.expenseTypes.map { expenseType ->
                                    ExpenseTypeItem(
                                            expenseType.dependentLabel,
                                            expenseType.expenseCategory,
                                            expenseType.expenseName,
                                            expenseType.id,
                                            expenseType.isJustForPmb
                                    )
                                },
                                this.mostCommonExpenseTypes?.listTypeDisplayText ?: ""
                        )
                )
            }

        }

        // Return the merged bundle.
        return ExpenseTypesBundle(expenseTypesPbe, expenseTypesPmb)
    }

    /**
     * Map set of items to legacy JSON model.
     */
    private fun toExpenseTypes(list: ExpenseTypesSection?) : ExpenseTypes? {
        // Check passed data.
        if (list == null) {
            return null
        }

        return try {
            // Map the passed data into the legacy object model.
            ExpenseTypes(
                    ExpenseType(
                            list.allExpenseTypes.expenseTypes.mapTo(ArrayList()) { expenseType ->
                                ExpenseTypeDefinition(
                                        expenseType.dependentLabel,
                                        expenseType.expenseCategory,
                                        expenseType.expenseName,
                                        expenseType.id,
                                        expenseType.isJustForPmb
                                )
                            },
                            list.allExpenseTypes.listTypeDisplayText
                    ),
                    ExpenseType(
                            list.mostCommonExpenseTypes.expenseTypes.mapTo(ArrayList()) { expenseType ->
                                ExpenseTypeDefinition(
                                        expenseType.dependentLabel,
                                        expenseType.expenseCategory,
                                        expenseType.expenseName,
                                        expenseType.id,
                                        expenseType.isJustForPmb
                                )
                            },
                            list.mostCommonExpenseTypes.listTypeDisplayText
                    )
            )
        } catch (e: Exception) {
            // If passed data can't be mapped fail silently.
            null
        }
    }

    /**
     * Store the ExpenseTypesSection under the given key in the session's expense types holder,
     * replacing the existing entry.
     */
    override fun setExpenseTypes(key: Long, list: ExpenseTypesSection?) {
        // Retrieve expenseTypesHolder and store the mapped data into.
        ServiceLocator.get(Session::class.java).expenseTypesHolder.setExpenseTypes(toExpenseTypes(list), key)
    }

    override fun clear() = ServiceLocator.get(Session::class.java).expenseTypesHolder.clear()

    /**
     * Get the ExpenseTypesBundle built from the session's expense types holder.
     */
    override fun get(): ExpenseTypesBundle {
        // Retrieve expenseTypesHolder and create mapped bundle of ExpenseTypes data.
        return ServiceLocator.get(Session::class.java).expenseTypesHolder.let { holder ->
            buildExpenseTypesBundle(holder)
        }
    }
}
