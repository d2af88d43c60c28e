/*
 * Presents an add-provider form. Binding subscribes to a reactive Single from StatesUseCase,
 * keeping the view busy until it ends. On failure it stores the translated error; on success it
 * fills viewState.fields with the returned map and navigates back. It then seeds selectedType from
 * the primary provider held by LineItemHolder. onDataChanged rebuilds a ProviderEntity from
 * selectedType into that primary, onSubmit also checks the holder's header to pick showNoProvider
 * or showHeaderSaved, and cancel resets the primary to an empty entity.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.claim.model.MessageInfo
import app.claim.model.ProviderTranslator
import com.elrifen.d_entity.bean.AddressEntity2
import com.elrifen.d_entity.bean.PhoneNumber as PhoneEntity
import com.elrifen.d_entity.bean.ProviderEntity
import errors.ErrorTranslator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.ApiError
import states.StatesUseCase
import app.submit.model.AddProviderPresenter
import submit.AddProviderView
import usecase.SubmitCurrentClaimUseCase as ExpenseReport
import app.model.LineItemHolder

class AddProviderPresenterImpl : BasePresenter(), AddProviderPresenter {

    @Inject
    lateinit var providersUseCase: LineItemHolder

    @Inject
    lateinit var statesUseCase: StatesUseCase

    @Inject
    lateinit var submitCurrentClaimUseCase: ExpenseReport

    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator

    /**
     * The catch matches only the nested NullPointerException declared at the bottom, not kotlin's
     * own.
     */
    override fun bindRequest(view: PresenterView?) {
        try {
            renderView(view as AddProviderView)
        } catch (e: NullPointerException) {
            return
        }
    }

    override fun showResult(o: Any?) {
        try {
            renderView(o as AddProviderView)
        } catch (e: NullPointerException) {
            return
        }
    }

    fun renderView(view: AddProviderView) {
        try {
            super.bindRequest(view)
            // subscribeOn the Android main thread makes the subscription happen there, and so does
            // the setBusy(true) call in doOnSubscribe.
            val first = (statesUseCase.get() as io.reactivex.Single<result.Result>).doOnSubscribe { try {
                view.setBusy(true)
            } catch (e: AttachViewIOException1) { }
            }.subscribeOn(AndroidSchedulers.mainThread()).doOnSuccess {
                try {
                    if (!it.isSuccess) {
                        // On failure, the translated error goes into selectedProvider. The fields
                        // stay unchanged and navigateBack is skipped.
                        view.viewState?.selectedProvider = errorTranslator.translate(it.error as ApiError)
                        (view.showError())
                        return@doOnSuccess
                    }
                    view.viewState?.fields = it.value as LinkedHashMap<String, String>

                    view.navigateBack()
                } catch (e: AttachViewIOException2) { }
            }.doFinally {
                // doFinally clears the busy state after success, error or disposal alike.
                stopBusy(view)
            }.subscribe()
            // Registering the subscription with the base presenter ties its lifetime to the
            // presenter's disposables.
            addDisposable(first)
            // A null primary leaves selectedType null.
            view.viewState?.selectedType = providersUseCase.getPrimary()?.let { ProviderTranslator.toProviderInfo(it) }
            view.updateView()
        } catch (e: NullPointerException) {
            return
        }
    }

    private fun stopBusy(view: AddProviderView) {
        try {
            view.setBusy(false)
        } catch (e: NullPointerException) {
            return
        }
    }

    /**
     * AttachViewIOException1 and AttachViewIOException2 are the only types the inner catches in
     * the load callbacks match.
     */
    class AttachViewIOException1 : RuntimeException()

    override fun onDataChanged() {
        try {
            providersUseCase.setPrimary(buildProvider())
        } catch (e: NullPointerException) {
            return
        }
    }

    override fun onCancel() {
        // Replacing the primary with a blank ProviderEntity drops any edits held by the holder.
        providersUseCase.setPrimary(ProviderEntity())
        (request as AddProviderView).dismiss()
    }

    override fun onSubmit() {
        val selected = (request as AddProviderView?)?.viewState?.selectedType
        selected ?.let {
            // A null result from toEntity leaves the current primary unchanged.
            ProviderTranslator.toEntity(it)?.let { entity -> providersUseCase.setPrimary(entity) }
        }
        val header = providersUseCase.header
        // With no header, showNoProvider is called only when a selectedType exists.
        if (header == null) {
            (request as AddProviderView?)?.viewState?.selectedType
                    ?.let {
                        ProviderTranslator.toEntity(it)
                        (request as AddProviderView?)?.showNoProvider()
                    }
        } else {
            (request as AddProviderView?)?.apply {
                // Only the header's first message is shown, with an empty string when there is
                // none.
                viewState?.settings = MessageInfo(header.title, header.messages?.firstOrNull()?:"")
            }
            (request as AddProviderView?)?.showHeaderSaved()
        }
    }

    /**
     * Builds the entity as the code maps it: address into providerType, phone into location, and
     * the name. A missing address or phone leaves that property at its default, and a null
     * selectedType yields a blank entity.
     */
    private fun buildProvider(): ProviderEntity {
        val attached = request as AddProviderView
        val k = attached
        val selected = k.viewState?.selectedType
        return ProviderEntity().apply {
            selected?.let { provider ->

                provider.address?.let { address ->
                    (AddressEntity2(
                        street1 = address.street1,
                        street2 = address.street2,
                        city = address.city,
                        stateCode = address.stateCode,
                        zip = address.zipCode,
                        zip4 = address.zipCode4)).let {

                        providerType = it

                    }
                }
                provider.phoneInfo?.let {

                    location = PhoneEntity(areaCode =  it.areaCode, prefix = it.prefix, suffix = it.suffix, phoneExtension = it.phoneExtension)

                }
                name = provider.name
            }

        }
    }

    class AttachViewIOException2 : RuntimeException()

    /**
     * This type shadows kotlin's NullPointerException inside the class, so the catches above match
     * only this type.
     */
    class NullPointerException : RuntimeException()
}
