/*
 * Extends the local claim storage to submit the resolved claim over the EventBus and expose the
 * outcome as an Observable. createSubmission merges two create-based Observables. One hands its
 * emitter to the submission controller and, once subscribed, posts a LocalSaveClaimRequest
 * asynchronously. The other hands its emitter to the response listener. take(1) keeps only the
 * first item from either source. The two listeners are subscribed to CLAIM_SUBMISSION and
 * CLAIM_RESPONSE on subscription and removed in doFinally.
 */
package com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage;

import com.elrifen.ezreceipts.comm.EventTypes;
import com.elrifen.ezreceipts.comm.local.request.LocalSaveClaimRequest;
import com.elrifen.ezreceipts.feature.claim_wizard.common.adapter.storage.ClaimRemoteStorage;
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ClaimCreationRequest;
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.SubmissionResult;
import com.elrifen.ezreceipts.ui.activity.ClaimSubmissionController;
import com.elrifen.ezreceipts.ui.activity.SubmissionResponseListener;
import com.elrifen.framework.comm.EventBus;
import locator.ServiceLocator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class ClaimRemoteStorageImpl extends ClaimLocalStorageImpl implements ClaimRemoteStorage {

    /**
     * Looked up when the instance is constructed, so EventBus must already be registered in
     * ServiceLocator before this storage is built.
     */
    private EventBus eventManager = ServiceLocator.get(EventBus.class);
    /**
     * One controller and one listener per instance; each createSubmission call gives them the
     * emitters of its own Observables.
     */
    private ClaimSubmissionController submissionController = new ClaimSubmissionController();
    private SubmissionResponseListener responseListener = new SubmissionResponseListener();

    @Inject
    public ClaimRemoteStorageImpl() {
    }

    private void dispatchSubmission(ObservableEmitter emitter)  {
        submissionController.setEmitter(emitter);
    }

    /**
     * resolveClaim either creates the session claim or updates the held one, and the result is
     * wrapped and posted without waiting for a reply.
     */
    private void submitClaim(ClaimCreationRequest request, String flowId, Disposable disposable)   {
        final LocalSaveClaimRequest claimSubmitRequest = new LocalSaveClaimRequest(resolveClaim(request, flowId));
        eventManager.submitAsync(claimSubmitRequest);
    }

    private void dispatchResponse(ObservableEmitter emitter)  {
        responseListener.setEmitter(emitter);
    }

    private void registerListeners(Disposable disposable) {
        eventManager.subscribe(submissionController, EventTypes.CLAIM_SUBMISSION);
        eventManager.subscribe(responseListener, EventTypes.CLAIM_RESPONSE);
    }

    private void unregisterListeners() {
        eventManager.unsubscribe(submissionController);
        eventManager.unsubscribe(responseListener);
    }

    /**
     * Nothing happens until subscription; each subscription resubmits the claim. doFinally runs on
     * completion, on error and on disposal, so after the first item arrives the listeners are
     * detached again and stop receiving events.
     */
    @Override
    public Observable<SubmissionResult> createSubmission(ClaimCreationRequest request, String flowId) {
        final Observable<?> observable1 = Observable.create(this::dispatchSubmission)
                .doOnSubscribe(disposable -> submitClaim(request, flowId, disposable));
        final Observable<?> observable2 = Observable.create(this::dispatchResponse);
        final Observable responseObservable = Observable.merge(observable1, observable2);

        return responseObservable
                .take(1)
                .doOnSubscribe((Consumer<Disposable>) this::registerListeners)
                .doFinally(this::unregisterListeners);
    }
}
