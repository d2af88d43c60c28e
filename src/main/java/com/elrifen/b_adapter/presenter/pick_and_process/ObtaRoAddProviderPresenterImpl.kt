/*
 * Keeps a use case's provider data in step with a provider form that the view holds, and loads the
 * form's field options. attachView subscribes to the states request, then fills the form's
 * selection from the use case's traveler. onDataChanged and onCancel replace the use case
 * delegate. onBack stores the selection as the delegate and, when the use case has no header, runs
 * calculateFor. Every path reads the form through non-null assertions, and state changes are
 * followed by a call to the view's onBack.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import com.elrifen.d_entity.bean.AddressEntity2
import com.elrifen.d_entity.bean.PhoneNumber
import com.elrifen.d_entity.bean.ProviderEntity
import errors.ErrorTranslator
import io.reactivex.android.schedulers.AndroidSchedulers
import app.claim.model.MessageInfo
import app.claim.model.ProviderTranslator as ProviderMapperHelper
import mvp.base.BasePresenter
import mvp.base.PresenterView
import app.obtaro.HasProviderFormState
import app.obtaro.PickViewHandle
import states.StatesUseCase
import app.model.TravelDetails as SubmitPickAndProcessUseCase
import javax.inject.Inject
import javax.inject.Named

class ObtaRoAddProviderPresenterImpl : BasePresenter(),
    PickViewHandle {

    @Inject
    lateinit var submitObtaRoUseCase: SubmitPickAndProcessUseCase

    @Inject
    lateinit var statesUseCase: StatesUseCase

    @field:[Inject Named]
    lateinit var errorTranslator: ErrorTranslator

    override fun onDataChanged() {
        submitObtaRoUseCase.setDelegate(buildObtaRoEntity())
    }

    /**
     * Returns a blank ProviderEntity when nothing is selected. Otherwise it copies the name, turns
     * the address into an AddressEntity2 in providerType (zipCode goes to zip, zipCode4 to zip4)
     * and the phone into location; a null address or phone leaves that field unset. Throws if no
     * view or form state is attached.
     */
    private fun buildObtaRoEntity(): ProviderEntity {
        val formState = view<HasProviderFormState>()!!.providerFormState!!
        val state = formState.selectedType
        return ProviderEntity()
            .apply {
                if (state != null) {
                    name = state.name
                    state.address?.let {
                        providerType = AddressEntity2(
                            street1 = it.street1,
                            street2 = it.street2,
                            city = it.city,
                            stateCode = it.stateCode,
                            zip = it.zipCode,
                            zip4 = it.zipCode4
                        )
                    }
                    state.phoneInfo?.let {
                        location = PhoneNumber(
                            areaCode = it.areaCode,
                            prefix = it.prefix,
                            suffix = it.suffix,
                            phoneExtension = it.phoneExtension
                        )
                    }
                }
            }
    }

    /**
     * The cast throws if the request is null or does not implement HasProviderFormState.
     */
    override fun bindRequest(request: PresenterView?) = attachView(request as HasProviderFormState)

    fun attachView(view: HasProviderFormState) {
        super.bindRequest(view)
        // setValid(true) runs when the subscription starts, and doFinally resets it after success,
        // error or disposal. A successful result's value is cast to the form's field map; a failed
        // result puts its translated error in selectedProvider.
        addDisposable((statesUseCase.get() as io.reactivex.Single<result.Result>)
            .doOnSubscribe {
                view.providerFormState!!.setValid(true)
                view.onBack()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                if (it.isSuccess) {
                    view.providerFormState!!.fields = it.value as LinkedHashMap<String, String>
                    view.providerFormState!!.setBusy3(true)
                } else {
                    view.providerFormState!!.selectedProvider =
                        errorTranslator.translate(it.error)
                }
            }
            .doFinally {
                view.providerFormState!!.setValid(false)
                view.onBack()
            }
            .subscribe())
        // Runs right after subscribing, so the selection is filled without waiting for the states
        // result.
        view.providerFormState!!.selectedType =
            ProviderMapperHelper.toProviderInfo(submitObtaRoUseCase.getTraveler())
        view.providerFormState!!.setSaved(true)
        view.onBack()
    }

    /**
     * Clears the delegate to an empty entity and calls the view's onBack only if a view is still
     * attached.
     */
    override fun onCancel() {
        submitObtaRoUseCase.setDelegate(ProviderEntity())
        view<HasProviderFormState>()?.let {
            it.providerFormState!!.setEnabled(true)
            it.onBack()
        }
    }

    override fun onBack() {
        // The delegate becomes null when nothing is selected, because the let is skipped.
        submitObtaRoUseCase.setDelegate(
            view<HasProviderFormState>()!!.providerFormState!!.selectedType
                ?.let { ProviderMapperHelper.toEntity(it) })
        val header = submitObtaRoUseCase.header
        // A non-null header stops the calculation here, and its message goes to the form instead.
        if (header == null) {
            addDisposable((submitObtaRoUseCase.calculateFor(
                view<HasProviderFormState>()!!.providerFormState!!.selectedType
                    ?.let { ProviderMapperHelper.toEntity(it) }) as io.reactivex.Single<result.Result>)
                .doOnSubscribe {
                    view<HasProviderFormState>()!!.providerFormState!!.setValid(true)
                    view<HasProviderFormState>()!!.onBack()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Only a successful result with a null value saves the selection as the
                    // traveler and calls setVisible; a non-null value changes nothing.
                    if (it.isSuccess) {
                        if (it.value == null) {
                            submitObtaRoUseCase.setTraveler(
                                view<HasProviderFormState>()!!.providerFormState!!.selectedType
                                    ?.let { selected -> ProviderMapperHelper.toEntity(selected) })
                            view<HasProviderFormState>()!!.providerFormState!!.setVisible(true)
                        }
                    } else {
                        view<HasProviderFormState>()!!.providerFormState!!.selectedProvider =
                            errorTranslator.translate(it.error)
                    }
                }
                .doAfterTerminate {
                    view<HasProviderFormState>()!!.providerFormState!!.setValid(false)
                    view<HasProviderFormState>()!!.onBack()
                }
                .subscribe())
        } else {
            // A pending message is shown instead of submitting
            view<HasProviderFormState>()!!.providerFormState!!.settings =
                MessageInfo(header.title, header.messages?.firstOrNull() ?: "")
        }
        // Runs in both branches as soon as the request is subscribed, before any result arrives.
        view<HasProviderFormState>()!!.onBack()
    }
}
