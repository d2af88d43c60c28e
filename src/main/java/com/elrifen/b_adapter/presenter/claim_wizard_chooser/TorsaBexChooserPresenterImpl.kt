/*
 * Drives the claim-type chooser screen. When a view is bound, it fills the view state from the
 * chooser use case and, for an active plan, loads auto-pay data. After that, each user action
 * either routes the view directly or runs a use-case stream and routes on its result. Every stream
 * is added with addDisposable, and most share one shape: on subscribe isLoading is set and
 * finishLoading called, the result picks a show or open call or a translated error, and doFinally
 * clears isLoading. Callbacks reach the view through currentView, and rollover, claim,
 * unverified-transaction and entry use cases come through Lazy and are created on their first
 * get().
 */
package com.elrifen.b_adapter.presenter.claim_wizard_chooser

import io.reactivex.android.schedulers.AndroidSchedulers
import usecase.AutoPayUseCase
import chooser.ClaimWizardChooserUseCase
import app.model.ExpenseReport
import app.claim.BenefitType
import app.torsabex.TorsaBexChooserPresenter
import torsabex.TorsaBexChooserView
import com.elrifen.d_entity.bean.WellnessBenefitDetails
import errors.ErrorTranslator
import mvp.base.BasePresenter
import mvp.base.PresenterView
import toothpick.Lazy
import pickandprocessusecases.RolloverClaimsUseCase
import session.NextSessionTimeoutUseCase
import session.SessionUseCase
import settings.SettingsUseCase
import U9.ObtaRoUnverifiedTransactionsUseCase as PickAndProcessUnverifiedTransactionsUseCase
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import io.reactivex.functions.Consumer
import result.Result

@Singleton
class TorsaBexChooserPresenterImpl
    : BasePresenter(), TorsaBexChooserPresenter {

    // Turns error objects from failed results into the text stored in viewState.errorMessage,
    // which is set before each showError call.
    @Inject @Named
    lateinit var errorTranslator: ErrorTranslator
    @Inject
    lateinit var autoPayUseCase: AutoPayUseCase
    @Inject
    lateinit var sessionUseCase: SessionUseCase
    // Only consulted in onHcPmb, to decide whether the claims AI entry may be offered.
    @Inject
    lateinit var settingsUseCase: SettingsUseCase
    // Lazy defers creating the use case until get() is first called; later get() calls return the
    // same instance, so the repeated get() calls in onPnp act on one object.
    @Inject
    lateinit var rolloverClaimsUseCase: Lazy<RolloverClaimsUseCase>
    // Read only while binding, to fill selectedIndex.
    @Inject
    lateinit var nextSessionTimeoutUseCase: NextSessionTimeoutUseCase
    @Inject
    lateinit var submitCurrentClaimUseCase: Lazy<ExpenseReport>
    // Source of the chooser's state and titles, and of every submit and flow stream used below.
    @Inject
    lateinit var torsaBexChooserUseCase: ClaimWizardChooserUseCase
    @Inject
    lateinit var obtaRoUnverifiedTransactionsUseCase: Lazy<PickAndProcessUnverifiedTransactionsUseCase>
    @Inject lateinit var getEntryUseCase: Lazy<GetEntryUseCase>

    // Casts the presenter's stored request on every read; it is null when nothing is bound, which
    // turns each currentView?. call into a no-op.
    private val currentView: TorsaBexChooserView?
        get() = request as TorsaBexChooserView?

    override fun onDone() {
        currentView?.showResult()
    }

    override fun onPrevious() {
        currentView?.showBack()
    }

    override fun onNext() {
        currentView?.showNext()
    }

    // The card-receipt row: the receipt options page that onNext opens reads a card receipt claim.
    override fun onHealthCareCardReceiptSelected() {
        torsaBexChooserUseCase.startCardReceipt()
        onNext()
    }

    override fun onSubmitCurrentClaim() {
        // The claim is reset before the receipt flag is set, so the flag is the last write;
        // refreshView then redraws with it.
        submitCurrentClaimUseCase.get().reset2()
        submitCurrentClaimUseCase.get().setRequireReceipt(true)
        currentView?.refreshView()
    }

    override fun onShowDialog() {
        currentView?.showDialog()
    }

    override fun onShowRequest() {
        currentView?.showRequest()
    }

    // Both bindRequest and attachView funnel into bindView. Their casts require a
    // TorsaBexChooserView, and any other type throws ClassCastException.
    override fun bindRequest(k: PresenterView?) {
        bindView(k as TorsaBexChooserView)
    }

    fun bindView(view: TorsaBexChooserView) {
        // The base binding runs before the state is filled, because loadAutoPayStatus and its
        // callbacks reach the view through currentView, not through this parameter.
        super.bindRequest(view)
        runOnBindView(view)
    }

    private fun runOnBindView(view: TorsaBexChooserView) {
        view.viewState?.isAvailable = torsaBexChooserUseCase.isAvailable()
        view.viewState?.isEditable = torsaBexChooserUseCase.isEditable()
        view.viewState?.entries = torsaBexChooserUseCase.getEntries()
        // Each of the five title keys must map to a String, since the as String cast throws on a
        // missing key or a value of another type; titles() is called once per key.
        view.viewState?.hcTitle = torsaBexChooserUseCase.titles()["TITLE_HC"] as String
        view.viewState?.dcTitle = torsaBexChooserUseCase.titles()["TITLE_DC"] as String
        view.viewState?.hccrTitle = torsaBexChooserUseCase.titles()["TITLE_HCCR"] as String
        view.viewState?.commuterTitle = torsaBexChooserUseCase.titles()["TITLE_COMM"] as String
        view.viewState?.wellnessTitle = torsaBexChooserUseCase.titles()["TITLE_WELL"] as String
        view.viewState?.policy = torsaBexChooserUseCase.isActive()
        view.viewState?.isDraft = torsaBexChooserUseCase.isDraft()
        view.viewState?.selectedIndex = (nextSessionTimeoutUseCase.getRemainingSessionTime() / 1000 / 60).toInt()
        view.viewState?.isRenewable = torsaBexChooserUseCase.isRenewable()

        // render comes before loadAutoPayStatus, so the values set synchronously are drawn before
        // any asynchronous loading flag changes.
        view.render()
        loadAutoPayStatus()
    }

    private fun loadAutoPayStatus() {
        // Auto-pay data is loaded only for an active plan; otherwise nothing is subscribed and the
        // view keeps the state set during binding.
        if (torsaBexChooserUseCase.isActive()) {
            // The options list must be non-null, because !! throws otherwise. The option-card
            // request starts only after that list completes, and its own subscription is added
            // separately so both are tracked by the presenter.
            addDisposable(
                    autoPayUseCase.getAutoPayOptionsList()!!
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete {
                                // The details subscription is tracked by the presenter
                                addDisposable(autoPayUseCase.getProgramOptionsOptionCards()
                                        .doOnSubscribe {
                                            currentView?.viewState?.isLoading = true
                                            currentView?.finishLoading()
                                        }
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSuccess { result ->
                                            if (!(result as Result).isSuccess) {
                                                // A failed card result only stores the translated
                                                // message; no show call is made on this path.
                                                currentView?.viewState?.errorMessage = errorTranslator.translate(result.error)
                                            }
                                        }
                                        .doFinally {
                                            currentView?.viewState?.isLoading = false
                                            currentView?.finishLoading()
                                        }
                                        .subscribe())
                            }
                            .subscribe()
            )
        }
    }

    override fun onLinkClicked() {
        // Acts only when isPending is exactly true; false, a null state or no view leaves
        // everything unchanged. A null notes() is stored as an empty string.
        if (currentView?.viewState?.isPending == true) {
            currentView?.viewState?.label = "com.example.partnerapp"
            currentView?.viewState?.notes = torsaBexChooserUseCase.notes() ?: ""
            currentView?.showLink()
        }
    }

    override fun onContinue() {
        // A total of 3 clears the chooser and shows the confirmation; 0 or any negative total goes
        // to the empty state without clearing.
        if (torsaBexChooserUseCase.getTotal() > 0) {
            torsaBexChooserUseCase.clear()
            currentView?.showConfirm()
        } else {
            currentView?.showEmpty()
        }
    }

    override fun onHoldMyReceiptsSelected() {
        currentView?.showHoldMyReceipts()
    }

    override fun onPnp() {
        // The steps run strictly in order, since each andThen starts only after the previous one
        // completes: k, j, a, the auto-pay list and the unverified-transaction processing all
        // finish before initPnpFlow. If any step errors, the rest are skipped and initPnpFlow is
        // not called.
        addDisposable(rolloverClaimsUseCase.get().k()
                .andThen(rolloverClaimsUseCase.get().j())
                .andThen(rolloverClaimsUseCase.get().a())
                .andThen(autoPayUseCase.getAutoPayOptionsList()!!)
                .andThen(obtaRoUnverifiedTransactionsUseCase.get().process())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { initPnpFlow() }
                .subscribe())
    }

    private fun initPnpFlow() {
        addDisposable(
                torsaBexChooserUseCase.pnpFlow()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            currentView?.viewState?.isLoading = true
                            currentView?.finishLoading()
                        }
                        .doOnSuccess { trioEntity ->
                            if (trioEntity.optionsResult.isSuccess && trioEntity.countsResult.isSuccess) {
                                // Scans every selected item of every option, and only when both
                                // results succeeded; the two flags are only ever set to true here,
                                // never cleared.
                                for (option in trioEntity.optionsResult.data) {
                                    for (item in option.items) {
                                        if (item.isSelected) {
                                            // An enabled option with a selected AR or AUTO_PMP
                                            // item (case-insensitive) marks auto reimbursement.
                                            // break leaves only the item loop, so the remaining
                                            // options are still scanned and can also set
                                            // hasUnverifiedPnp.
                                            if (option.isEnabled && (item.code.equals("AR", true)
                                                            || item.code.equals("AUTO_PMP", true))) {
                                                currentView?.viewState?.hasAutoReimbursement = true
                                                break
                                            }
                                            // A selected PNP item counts only when there is
                                            // pending or rollover work. For example, pendingCount
                                            // 0 and rolloverCount 2 sets the flag, while 0 and 0
                                            // does not. This check ignores option.isEnabled.
                                            if (item.code.equals("PNP", true)
                                                    && (trioEntity.countsResult.data.pendingCount > 0
                                                            || trioEntity.countsResult.data.rolloverCount > 0)) {
                                                currentView?.viewState?.hasUnverifiedPnp = true
                                                break
                                            }
                                        }
                                    }
                                }
                                // Without a pending flow the plain chooser is shown
                                if (currentView?.viewState?.hasAutoReimbursement != true
                                        && currentView?.viewState?.hasUnverifiedPnp != true) {
                                    // pnp: with the carrier list on for the employee (isObtaRoShowCarrierListEnabled,
                                    // read as isHiddenRolloverClaimsEnabled), the participating health plans first.
                                    if (rolloverClaimsUseCase.get().isHiddenRolloverClaimsEnabled) currentView?.showCarrierList() else currentView?.showPnpChooser()
                                } else {
                                    // At least one flag is true on this path; routeToPendingFlow
                                    // picks the screen by precedence.
                                    routeToPendingFlow()
                                }
                            } else if (trioEntity.optionsResult.error != null) {
                                // The options error is reported ahead of the counts error. When
                                // neither failed result carries an error object, no message or
                                // error screen is shown.
                                currentView?.viewState?.errorMessage = errorTranslator.translate(trioEntity.optionsResult.error)
                                currentView?.showError()
                            } else if (trioEntity.countsResult.error != null) {
                                currentView?.viewState?.errorMessage = errorTranslator.translate(trioEntity.countsResult.error)
                                currentView?.showError()
                            }
                        }
                        .doFinally {
                            // Cleared after success, error or disposal, matching the flag set on
                            // subscribe.
                            currentView?.viewState?.isLoading = false
                            currentView?.finishLoading()
                        }
                        .subscribe()
        )
    }

    // Precedence: an active auto pay wins, then auto reimbursement, then unverified pnp.
    // isAutoPayActive is read from view state and is not set by initPnpFlow. For example, with
    // hasAutoReimbursement and hasUnverifiedPnp both true, only auto reimbursement opens.
    private fun routeToPendingFlow() {
        if (currentView?.viewState?.isAutoPayActive == true) {
            currentView?.openAutoPay()
            return
        }
        if (currentView?.viewState?.hasAutoReimbursement == true) {
            currentView?.openAutoReimbursement()
            return
        }
        if (currentView?.viewState?.hasUnverifiedPnp == true) {
            currentView?.openUnverifiedPnp()
        }
    }

    override fun attachView(o: Any?) {
        bindView(o as TorsaBexChooserView)
    }

    // accept refreshes the chooser while onBack resets it; both then show the result.
    override fun accept() {
        torsaBexChooserUseCase.refresh()
        currentView?.showResult()
    }

    override fun onBack() {
        torsaBexChooserUseCase.reset()
        currentView?.showResult()
    }

    override fun onBenefitTypeSelected() {
        // Only the transit-or-vanpool type takes the transit path; any other value, including a
        // null benefitType or no bound view, selects the other commuter benefit.
        if (currentView?.viewState?.benefitType == BenefitType.BENEFIT_TYPE_TRANSIT_OR_VANPOOL) {
            torsaBexChooserUseCase.selectTransitOrVanpool()
        } else {
            torsaBexChooserUseCase.selectOtherCommuterBenefit()
        }
        currentView?.showResult()
    }

    override fun onWellness() {
        // With no wellness data nothing happens. Two or more benefits put their names in view
        // state and open the chooser, so three benefits give three names; otherwise the flow
        // starts directly with the first benefit. wellnessData() is called again for each use.
        if (torsaBexChooserUseCase.wellnessData() != null) {
            val benefits = torsaBexChooserUseCase.wellnessData()!!.wellBenefits
            if (benefits.size > 1) {
                currentView?.viewState?.wellnessBenefitNames = benefits.map { it.name }
                currentView?.showWellnessBenefitChooser()
            } else {
                initWellnessFlow(torsaBexChooserUseCase.wellnessData()!!.wellBenefits[0])
            }
        }
    }

    override fun onWellnessBenefitSelected() {
        // The chosen name must equal a benefit's name, since first throws NoSuchElementException
        // when nothing matches.
        val benefit = torsaBexChooserUseCase.wellnessData()!!.wellBenefits
                .first { it.name == currentView?.viewState?.selectedWellnessBenefitName }
        initWellnessFlow(benefit)
    }

    private fun initWellnessFlow(benefit: WellnessBenefitDetails) {
        addDisposable(
                torsaBexChooserUseCase.wellnessFlow(benefit.id)
                        .doOnSubscribe {
                            currentView?.viewState?.isLoading = true
                            currentView?.finishLoading()
                        }
                        .doFinally {
                            currentView?.viewState?.isLoading = false
                            currentView?.finishLoading()
                        }
                        .doOnSuccess { pair ->
                            if (pair.second.isSuccess) {
                                // A non-empty String in the second result shows the wellness
                                // message. Otherwise isFlagD shows the result without looking at
                                // the first result, and without the flag the result is shown only
                                // when the first result succeeded. A failed first result with no
                                // flag shows nothing.
                                if (!(pair.second.data as String?).isNullOrEmpty()) {
                                    currentView?.showWellnessMessage()
                                } else if (benefit.isFlagD) {
                                    currentView?.showResult()
                                } else if (pair.first.isSuccess) {
                                    currentView?.showResult()
                                }
                            } else {
                                currentView?.viewState?.errorMessage = errorTranslator.translate(pair.second.error)
                                currentView?.showError()
                            }
                        }
                        .subscribe()
        )
    }

    // The transit-pass path passes false to reimburseCommuter and stores the result data in
    // transitPassMessage; onCommuterCardReimburseMeConfirmed is the same flow with true and
    // cardMessage.
    override fun onCommuterTransitPassReimburseMeConfirmed() {
        addDisposable(
                torsaBexChooserUseCase.reimburseCommuter(false)
                        .doOnSubscribe {
                            currentView?.viewState?.isLoading = true
                            currentView?.finishLoading()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { result ->
                            if (result.isSuccess) {
                                currentView?.viewState?.transitPassMessage = result.data
                                currentView?.showTransitPassReimbursed()
                            } else {
                                currentView?.viewState?.errorMessage = errorTranslator.translate(result.error)
                                currentView?.showError()
                            }
                        }
                        .doFinally {
                            currentView?.viewState?.isLoading = false
                            currentView?.finishLoading()
                        }
                        .subscribe()
        )
    }

    override fun onCommuterCardReimburseMeConfirmed() {
        addDisposable(
                torsaBexChooserUseCase.reimburseCommuter(true)
                        .doOnSubscribe {
                            currentView?.viewState?.isLoading = true
                            currentView?.finishLoading()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { result ->
                            if (result.isSuccess) {
                                currentView?.viewState?.cardMessage = result.data
                                currentView?.showCardReimbursed()
                            } else {
                                currentView?.viewState?.errorMessage = errorTranslator.translate(result.error)
                                currentView?.showError()
                            }
                        }
                        .doFinally {
                            currentView?.viewState?.isLoading = false
                            currentView?.finishLoading()
                        }
                        .subscribe()
        )
    }

    // onHcPmb and onHcPmp share submitHc and differ only by the flag, true here. Only the second
    // element of the result pair decides success.
    override fun onHcPmb() {
        addDisposable(
                torsaBexChooserUseCase.submitHc(true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            currentView?.viewState?.isLoading = true
                            currentView?.finishLoading()
                        }
                        .doOnSuccess { result ->
                            if (result.second.isSuccess) {
                                // On success the routing order is the HC PMB options, then the
                                // claims AI entry when settings allow it, then the plain result.
                                if (torsaBexChooserUseCase.hasHcPmbOptions()) {
                                    currentView?.showHcPmbOptions()
                                } else if (settingsUseCase.isClaimsAiAllowed()) {
                                    currentView?.showClaimsAiEntry()
                                } else {
                                    currentView?.showResult()
                                }
                            } else {
                                currentView?.viewState?.errorMessage = errorTranslator.translate(result.second.error)
                                currentView?.showError()
                            }
                        }
                        .doFinally {
                            currentView?.viewState?.isLoading = false
                            currentView?.finishLoading()
                        }
                        .subscribe()
        )
    }

    override fun onHcPmp() {
        addDisposable(
                torsaBexChooserUseCase.submitHc(false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            currentView?.viewState?.isLoading = true
                            currentView?.finishLoading()
                        }
                        .doOnSuccess { result ->
                            if (result.second.isSuccess) {
                                // With pay-my-provider, routing goes to auto pay, then recurring,
                                // and failing both marks PMP selected before showing the result.
                                // Without it, the provider screens need the list enabled,
                                // providers and saved providers. For example, list enabled,
                                // providers and saved providers present and a single provider
                                // gives showProviderSelection, while more providers give the list.
                                if (torsaBexChooserUseCase.isPayMyProvider()) {
                                    if (torsaBexChooserUseCase.isAutoPayAvailable()) {
                                        currentView?.showPmpAutoPay()
                                    } else if (torsaBexChooserUseCase.isRecurringAvailable()) {
                                        currentView?.showPmpRecurring()
                                    } else {
                                        torsaBexChooserUseCase.setPmpSelected(true)
                                        currentView?.showResult()
                                    }
                                } else if (torsaBexChooserUseCase.isProviderListEnabled()
                                        && torsaBexChooserUseCase.hasProviders()
                                        && torsaBexChooserUseCase.hasSavedProviders()) {
                                    if (torsaBexChooserUseCase.hasSingleProvider()) {
                                        currentView?.showProviderSelection()
                                    } else {
                                        currentView?.showProviderList()
                                    }
                                } else {
                                    currentView?.showResult()
                                }
                            } else {
                                currentView?.viewState?.errorMessage = errorTranslator.translate(result.second.error)
                                currentView?.showError()
                            }
                        }
                        .doFinally {
                            currentView?.viewState?.isLoading = false
                            currentView?.finishLoading()
                        }
                        .subscribe()
        )
    }

    // onDcPmp and onDcPmb run submitDc with false and true and handle the result alike: a
    // successful second element of the pair shows the result, and a failed one shows the
    // translated error.
    override fun onDcPmp() {
        addDisposable(
                torsaBexChooserUseCase.submitDc(false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            currentView?.viewState?.isLoading = true
                            currentView?.finishLoading()
                        }
                        .doOnSuccess { result ->
                            if (result.second.isSuccess) {
                                currentView?.showResult()
                            } else {
                                currentView?.viewState?.errorMessage = errorTranslator.translate(result.second.error)
                                currentView?.showError()
                            }
                        }
                        .doFinally {
                            currentView?.viewState?.isLoading = false
                            currentView?.finishLoading()
                        }
                        .subscribe()
        )
    }

    override fun onDcPmb() {
        addDisposable(
                torsaBexChooserUseCase.submitDc(true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            currentView?.viewState?.isLoading = true
                            currentView?.finishLoading()
                        }
                        .doOnSuccess { result ->
                            if (result.second.isSuccess) {
                                currentView?.showResult()
                            } else {
                                currentView?.viewState?.errorMessage = errorTranslator.translate(result.second.error)
                                currentView?.showError()
                            }
                        }
                        .doFinally {
                            currentView?.viewState?.isLoading = false
                            currentView?.finishLoading()
                        }
                        .subscribe()
        )
    }

    override fun onCommuter() {
        addDisposable(
                torsaBexChooserUseCase.submitCommuter()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            currentView?.viewState?.isLoading = true
                            currentView?.finishLoading()
                        }
                        .doOnSuccess { result ->
                            if (result.isSuccess) {
                                // Commuter options, when present, take the place of the plain
                                // result.
                                if (torsaBexChooserUseCase.hasCommuterOptions()) {
                                    currentView?.showCommuterOptions()
                                } else {
                                    currentView?.showResult()
                                }
                            } else {
                                currentView?.viewState?.errorMessage = errorTranslator.translate(result.error)
                                currentView?.showError()
                            }
                        }
                        .doFinally {
                            currentView?.viewState?.isLoading = false
                            currentView?.finishLoading()
                        }
                        .subscribe()
        )
    }

    override fun onPayMe() {
        addDisposable(
                torsaBexChooserUseCase.submitPayMe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            currentView?.viewState?.isLoading = true
                            currentView?.finishLoading()
                        }
                        .doOnSuccess { result ->
                            if (result.isSuccess) {
                                // The options screen needs both hasPayMeOptions and
                                // isPayMeOptionsEnabled; if either is false, the plain result is
                                // shown.
                                if (torsaBexChooserUseCase.hasPayMeOptions()) {
                                    if (torsaBexChooserUseCase.isPayMeOptionsEnabled()) {
                                        currentView?.showPayMeOptions()
                                    } else {
                                        currentView?.showResult()
                                    }
                                } else {
                                    currentView?.showResult()
                                }
                            } else {
                                currentView?.viewState?.errorMessage = errorTranslator.translate(result.error)
                                currentView?.showError()
                            }
                        }
                        .doFinally {
                            currentView?.viewState?.isLoading = false
                            currentView?.finishLoading()
                        }
                        .subscribe()
        )
    }

    override fun getAutoPayOptions() {
        // The loading flag is set and rendered on subscribe; each emitted Result goes to
        // EntriesResultListener, which ends the request through onRequestFinished.
        addDisposable(getEntryUseCase.get().action()
                .doOnSubscribe {
                    currentView?.viewState?.isLoading = true
                    currentView?.render()
                }
                .subscribe(EntriesResultListener(this))
        )
    }

    // A named Consumer that keeps the presenter, so with(presenter) reaches currentView and
    // errorTranslator.
    private class EntriesResultListener(private val presenter: TorsaBexChooserPresenterImpl) : Consumer<Result> {
        override fun accept(data: Result) {
            with(presenter) {
                // On success the data must be a Collection; hasAutoPayOptions is true only for a
                // non-empty one, so an empty list gives false.
                if (data.isSuccess) currentView?.viewState?.hasAutoPayOptions = !(data.data as Collection<*>).isEmpty()
                else {
                    currentView?.viewState?.errorMessage = errorTranslator.translate(data.error)
                    currentView?.showError()
                }
                // Runs after both branches, so the view hears the end of the request on success
                // and on failure.
                currentView?.onRequestFinished()
            }
        }
    }
}
