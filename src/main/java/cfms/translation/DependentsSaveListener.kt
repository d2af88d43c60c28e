/*
 * Handles the result of a local claim save by posting each response through the app's handler and
 * then acting on its status. On a successful save, result code 1 ends the emitter's stream with
 * event 4. Any other result code stores the returned claim in the session, rebuilds and persists
 * dependent records from it, and may emit event 1. The emitter is read with safe calls, so when it
 * is null every event and error is dropped.
 */
package cfms.translation

import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.DpImageInfo
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.a_framework.storage.persisted.BaseClaimPersistResponseListener
import com.elrifen.framework.comm.ErrorMessage
import com.elrifen.framework.comm.Response
import app.di.AppInjector
import app.event.ListenerEvent
import app.phone.DateFormatter
import model.AccountPlan as PhotoSubset
import com.elrifen.ezreceipts.comm.local.request.LocalSaveClaimRequest

class DependentsSaveListener : BaseClaimPersistResponseListener() {

    init {
        // Injection runs during construction, so whatever it supplies is in place before
        // onResponse can be called.
        AppInjector.Companion.getInstance().inject(this)
    }

    // Sync dependents in use with the persisted ones
    private fun syncDependents() {
        // Each local dependent of the current claim becomes a Dependent2: a null middle name is
        // stored as an empty string, and SSN and date of birth are reduced to validity flags.
        session.getCurrentClaim().localDependents.forEach{ dependent ->
            val dep = Dependent2(
                dependent.id,
                dependent.firstName,
                dependent.lastName,
                dependent.middleName ?: "",
                dependent.relationshipCode,
                dependent.relationshipCodeDisplayText,
                dependent.hasValidSsn(),
                dependent.hasValidDob()
            ).apply {
                val coverage = DpImageInfo().apply {
                    setName(dependent.localPhotoPath)
                    setImageType(PhotoSubset(dependent.photoSubset))
                }

                this.coverage = coverage

                // contains compares with equals, so whether a repeat sync adds a second copy
                // depends on Dependent2's equality; coverage is set before this check.
                if (!dependents.contains(this)) {
                    dependents.add(this)
                }
            }
        }
        // The whole dependents collection is persisted, including entries kept from earlier
        // passes, not only the ones built in this pass.
        persistDependents(dependents)
    }

    override fun onResponse(response: Response<*>) {
        this@DependentsSaveListener.run {
            // The response is handled in a task posted to the app's handler rather than on the
            // calling thread, so emitter calls and session changes happen on that handler's
            // thread.
            EzReceiptsApp.getInstance().getHandler().post {
                handleSaveResponse(response, this)
            }
        }
    }

    companion object {
        private fun handleSaveResponse(response: Response<*>, listener: DependentsSaveListener): Unit {
            // Statuses other than 0 and -2 are ignored. With -2 the error's throwable is passed to
            // the emitter as its error.
            when(response.getStatus()) {
                0 -> {
                    val saveClaimResponse = response as LocalSaveClaimRequest.Response

                    // Result code 1 ends the flow with event 4 and leaves the session's claim
                    // untouched; any other code under status 0 is treated as a saved claim.
                    if (saveClaimResponse.getResultCode() == 1) {
                        listener.emitter?.onNext(ListenerEvent(4))
                        listener.emitter?.onComplete()
                    } else {
                        listener.session.setCurrentClaim(saveClaimResponse.getClaim())

                        listener.syncDependents()

                        // When DateFormatter.isEnabled is true, this branch emits no event and
                        // does not complete the stream.
                        if (!DateFormatter.Companion.isEnabled) {
                            listener.emitter?.onNext(ListenerEvent(1))
                            listener.emitter?.onComplete()
                        }
                    }
                }
                -2 -> {
                    // The cast requires the error message to be an ErrorMessage, and its throwable
                    // is wrapped in a new RuntimeException rather than passed as it is.
                    listener.emitter?.onError(RuntimeException((response.errorMessage as ErrorMessage).getThrowable()))
                }
            }
        }
    }
}
