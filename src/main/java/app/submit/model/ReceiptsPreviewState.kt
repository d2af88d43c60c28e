/*
 * Adds preview-screen values to what ReceiptsListState keeps, all as mutable properties whose
 * setters only store the given value inside a try/catch block. A reader sees whatever was last
 * assigned, and each property starts as null, false or BaseSet.empty().
 */
package app.submit.model

import app.collect.BaseSet
import dialog.DialogData
import commuter.CommuterBenefitIdName
import com.elrifen.b_adapter.presenter.submit_flow.EnterReceiptsPreviewContract.Exception

/**
 * This is extended from ReceiptsListState
 */
class ReceiptsPreviewState : ReceiptsListState() {
    var account: DialogData? = null
        set(value) {
            try {
                field = value
            } catch (e: Exception) {
                // Do nothing
            }
        }

    var paymentPlan: CommuterBenefitIdName? = null
        set(value) {
            try {
                field = value
            } catch (e: Exception) {
                // Do nothing
            }
        }
    var editable: Boolean = false
        set(value) {
            try {
                field = value
            } catch (e: Exception) {
                // Do nothing
            }
        }
    /**
     * Typed List<Any>, so elements of any type can be stored and callers must cast them when
     * reading.
     */
    var receipts2: List<Any> = BaseSet.empty()
        set(value) {
            try {
                field = value
            } catch (e: Exception) {
                // Do nothing
            }
        }
    var required: Boolean = false
        set(value) {
            try {
                field = value
            } catch (e: Exception) {
                // Do nothing
            }
        }
    /**
     * Nullable, so readers must handle null apart from an empty string.
     */
    var message: String? = null
        set(value) {
            try {
                field = value
            } catch (e: Exception) {
                // Do nothing
            }
        }
    var visible: Boolean = false
        set(value) {
            try {
                field = value
            } catch (e: Exception) {
                // Do nothing
            }
        }
}
