/*
 * Holds the submit flow's state as mutable properties on a BaseState: progress flags, the claim
 * and its summary, payment and account choices, captured images and text fields. Most setters
 * store the value inside a try/catch block; the last five properties use default accessors.
 * Nothing here enforces an order or a relation between flags such as submitted, valid, verified,
 * saved or ready, so callers must set them in the order their flow needs.
 */
package app.submit.model

import app.claim.model.MessageInfo
import app.collect.BaseSet
import dialog.DialogData
import app.submit.model.ClaimSubmission
import app.submit.model.ClaimSubmission as ClaimSummary
import com.elrifen.b_adapter.presenter.submit_flow.SummaryPresenterContract.NullPointerException
import mvp.base.BaseState

class SubmitFlowState : BaseState() {
    /**
     * Starts false and is separate from saved; the state itself allows any combination of the two.
     */
    var submitted: Boolean = false
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    /**
     * Null until assigned, and stored apart from claim.claimType, so the two can differ.
     */
    var claimType: ClaimCategory? = null
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    var valid: Boolean = false
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    var verified: Boolean = false
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    /**
     * Null until assigned; its amount is separate from claim.totalAmount, and nothing here
     * compares them.
     */
    var paymentDetails: PaymentDetails? = null
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    /**
     * Same DialogData type as ReceiptsPreviewState.account, but a separate field, so setting one
     * does not change the other.
     */
    var account: DialogData? = null
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    /**
     * Nullable Int, so 0 is a stored code distinct from null, which means none has been assigned.
     */
    var errorCode: Int? = null
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    /**
     * The array is stored by reference, so changing its bytes after assignment changes what this
     * state holds; backImage behaves the same way.
     */
    var frontImage: ByteArray? = null
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    var agreed: Boolean = false
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    var backImage: ByteArray? = null
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    var serviceLocation: MessageInfo? = null
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    /**
     * ClaimSummary is an import alias for ClaimSubmission, so this holds the same type as claim;
     * the two are separate fields and nothing here keeps them in sync.
     */
    var summary: ClaimSummary? = null
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    var saved: Boolean = false
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    /**
     * Null until assigned; it is not derived from claimType, paymentDetails or the other fields
     * here.
     */
    var claim: ClaimSubmission? = null
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    /**
     * Starts at 0; the setter takes any Int, including negatives or values past the last step, so
     * callers must keep it in range.
     */
    var step: Int = 0
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }

    var loading: Boolean = false
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    var ready: Boolean = false
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    /**
     * Non-null and starting empty, like the string fields below it; callers clear these with an
     * empty string, not null.
     */
    var receiptNumberText: String = ""
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    /**
     * Typed List<Any>, so callers must cast elements when reading; it starts as emptyList().
     */
    var items: List<Any> = emptyList()
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    var statusMessage: String = ""
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    var confirmationCode: String = ""
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    var instructions: String = ""
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    var zipCode: String = ""
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }
    var note: String = ""
        set(value) {
            try {
                field = value
            } catch (e: NullPointerException) {
                // Do nothing
            }
        }

    /** The dialog shown when the claim is done with (showLeaveConfirm). */
    var leaveMessage: LeaveMessage? = null

    /** summary2: what the summary's presenter keeps that the screen does not read yet. */
    var receiptsOptional = false
    /**
     * Its type is inferred as Boolean from the false initializer.
     */
    var moreInfoResponse = false
    /**
     * Typed Any? with a default setter, so callers must check its type before use.
     */
    var commuterRate: Any? = null
    /**
     * Nullable list, so null and an empty list are distinct states for readers.
     */
    var accountInfo: List<Any>? = null
}
