/*
 * Handles the server response to a claim submission. Work is posted to the app handler, and
 * responses for any claim other than the session's current claim are dropped. The response status
 * is mapped to a ListenerEvent code. A normal success also remaps dependent IDs, records the
 * rating invitation and saves the submission token. The event is then pushed to the inherited
 * emitter, which is completed after it.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.di.AppInjector
import dialog.DialogData
import app.event.ListenerEvent
import app.mapper.RateTheAppPathMapper
import app.repository.AppRatingRepository
import app.repository.CurrentSessionRepository
import com.elrifen.d_entity.bean.AppRatingInvitationStatusEntity
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.comm.net.http.request.ClaimSubmitRequest as SubmitWageHttpRequest
import com.elrifen.ezreceipts.ui.managers.ResourcesManager
import com.elrifen.framework.comm.Response
import javax.inject.Inject

/**
 * Handles responses from the web service, and takes the necessary actions
 * after receiving them.
 */
class SubmissionResponseListener: BaseClaimPersistResponseListener() {

    @Inject
    lateinit var appRatingRepository: AppRatingRepository

    @Inject
    lateinit var currentSessionRepository: CurrentSessionRepository

    init {
        // Injection runs during construction, so both lateinit repositories are set before any
        // response is handled.
        AppInjector.getInstance().inject(this)
    }

    open class ArrayOutOfBoundsException : RuntimeException()

    override fun onResponse(response: Response<*>) {
        // Handle the response on the app handler's thread
        EzReceiptsApp.instance.handler.post({
            safeHandleResponse(this, response)
        })
    }

    companion object {

        private fun safeHandleResponse(
                listener: SubmissionResponseListener,
                response: Response<*>
        ) {
            // Only this nested exception type is swallowed; any other exception thrown while
            // handling propagates on the handler thread.
            try {
                listener.handleResponse(response)
            } catch (iaee: SubmissionResponseListener.ArrayOutOfBoundsException) {
            }
        }

    }

    private fun handleResponse(response: Response<*>) {

        val req = response.request as SubmitWageHttpRequest

        // Stale responses return early, so no event is emitted and the emitter is left open.
        if (req.claim.id != session.currentClaim.id) {
            return
        }

        // Status -2 gives event 2, status -1 gives event 5 with the error title and paragraph, and
        // any other status is treated as a submit result.
        val event: ListenerEvent = if (response.status == -2) {
            ListenerEvent(2)
        } else if (response.status == -1) {
            val title = response.errorMessage.title
            val par = response.errorMessage.paragraph
            ListenerEvent(5, DialogData(title, par))
        } else {
            val r = response as SubmitWageHttpRequest.SubmitResult
            // An expedited result emits event 6 and skips the ID remapping, rating and token
            // steps.
            if (r.isExpedited) {
                ListenerEvent(6)
            } else {
                // A non-expedited result needs a non-null map; a null map throws here.
                val map = r.dependentIdMap!!
                updateDependentIds(map)
                // A sync is started only when the server returned at least one ID mapping.
                if (!map.isEmpty()) {
                    ResourcesManager.getInstance().startSync()
                }
                // Success
                val value = ListenerEvent(3)
                appRatingRepository.setInvitationStatus(AppRatingInvitationStatusEntity(response = null, path = RateTheAppPathMapper.pathFor(session.currentClaim)))
                val token = r.submissionToken
                if (token != null) {
                    currentSessionRepository.get().saveSubmissionToken(token)
                }
                value
            }
        }
        emitter?.onNext(event)
        emitter?.onComplete()
    }

    private fun updateDependentIds(dependentIdsMap: Map<out Number, Number>) {
        // Set the server-generated IDs for each dependent
        val dependents = dependents

        // Example: with the map {5→101}, a dependent with ID 5 becomes 101. Dependents whose ID is
        // not a key keep their ID. Keys and values are compared as Long after toLong().
        for (oldEntity in dependents) {

            for (entry in dependentIdsMap.entries) {

                val oldId = entry.key.toLong()
                val newId = entry.value.toLong()

                if (oldEntity.dependentId == oldId) {
                    oldEntity.dependentId = newId
                    break
                }

            }

        }

        // All dependents are persisted, including any whose ID was not changed.
        persistDependents(dependents)
    }

}
