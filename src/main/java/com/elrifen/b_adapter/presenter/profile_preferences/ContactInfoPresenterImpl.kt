/*
 * Everything the screen shows lives in the view's state, not in the presenter, so a view that
 * comes back with a filled state is redrawn without reloading, and every state call does nothing
 * while no view is attached. Loading zips three requests and fills both the saved copy and the
 * edited copy. The field handlers change only the edited copy. Saving runs onSave, the view's
 * confirmation, onUpdateConfirmed and then submit, which on success makes what it sent the new
 * saved copy. The companion converts between ContactInfoEntity and ContactDetails in both
 * directions.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import app.phone.DateFormatter
import app.repository.ClientConfigurationRepository
import app.repository.ContactInfoRepository
import app.ui.contracts.ContactInfoPresenter
import app.ui.contracts.ContactInfoView
import com.elrifen.d_entity.bean.AddressEntity2
import com.elrifen.d_entity.bean.ContactInfoEntity
import com.elrifen.d_entity.bean.CountryEntity
import com.elrifen.d_entity.bean.PhoneNumber
import errors.ErrorTranslator
import io.reactivex.Single
import mvp.base.BasePresenter
import receipt.ReceiptOptions
import repository.CurrentSessionRepository
import result.ApiError
import result.Result
import states.StatesUseCase
import javax.inject.Inject
import javax.inject.Named

/**
 * Presenter of the contact info screen (settings.ContactInfoFragment): loads the signed-in user's
 * contact information with the countries and states its form offers, keeps the saved copy and the
 * edited copy in the view's state, and sends the edited copy to the server when the user confirms.
 */
class ContactInfoPresenterImpl : BasePresenter(), ContactInfoPresenter {

    @Inject
    lateinit var contactInfoRepository: ContactInfoRepository

    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    lateinit var statesUseCase: StatesUseCase

    @Inject
    lateinit var currentSessionRepository: CurrentSessionRepository

    @Inject
    @field:Named("")
    lateinit var errorTranslator: ErrorTranslator

    private var view: ContactInfoView? = null

    /**
     * Read from the view on each access, so with no view attached every state call in this class
     * is skipped.
     */
    private val state get() = view?.state

    /**
     * Turns the session key's characters into a String; with no session there are zero characters.
     */
    private fun username(): String = String(currentSessionRepository.get()?.sessionKey ?: CharArray(0))

    override fun attachView(view: ContactInfoView) {
        this.view = view
        // Loads only when the state holds no saved copy; otherwise it just redraws from the state.
        if (view.state?.originalContactInfo() == null) load() else view.showContactInfo()
    }

    override fun onClose() {
        super.onClose()
        view = null
    }

    /**
     * A null result leaves no view attached, and any object that is not a ContactInfoView throws
     * ClassCastException.
     */
    override fun showResult(result: Any?) {
        view = result as ContactInfoView?
    }

    override fun onResume() {
        // Starts a new load after one that stored nothing, but not while a load runs; with no
        // view, null == false is false, so nothing starts.
        if (state?.originalContactInfo() == null && state?.isLoading() == false) load()
    }

    private fun setLoading(loading: Boolean) {
        // The flag is set before the redraw so that the view reads the new value.
        state?.setLoading(loading)
        view?.showLoadingState()
    }

    /** Contact information, then the countries, then the states; all three must arrive. */
    private fun load() {
        // The countries list comes from the URL under the countriesURL link of the client
        // configuration.
        val countriesUrl = clientConfigurationRepository.get().getLinkUrl("countriesURL")
        val contact = contactInfoRepository.getContactInfo(username()) as Single<Result>
        val countries = contactInfoRepository.fetchCountryByUrl(countriesUrl) as Single<Result>
        val states = statesUseCase.get() as Single<Result>
        // zip emits only after all three succeed, in the order contact, countries, states, which
        // the indexes 0, 1 and 2 below rely on. An exception in any of them goes to the error
        // handler, and doFinally clears the loading flag on both paths.
        addDisposable(
            Single.zip(contact, countries, states) { c, k, s -> listOf(c, k, s) }
                .doOnSubscribe { setLoading(true) }
                .observeOn(ReceiptOptions.scheduler())
                .doFinally { setLoading(false) }
                .subscribe({ results ->
                    val failed = results.firstOrNull { !it.isSuccess }
                    // The first failed Result in that order is shown and nothing is stored, so
                    // onResume will try the load again.
                    if (failed != null) {
                        showFailure(failed)
                        return@subscribe
                    }
                    val saved = toDetails(results[0].data as ContactInfoEntity)
                    // Keyed by the three-letter country code, with the name as the value; the
                    // LinkedHashMap keeps the server's order, and a repeated code keeps its first
                    // position but the last name.
                    state?.setCountries(LinkedHashMap<String, String>().apply {
                        (results[1].data as List<*>).forEach { val c = it as CountryEntity; put(c.countryCode3, c.countryName) }
                    })
                    @Suppress("UNCHECKED_CAST")
                    state?.setStates(results[2].data as LinkedHashMap<String, String>?)
                    state?.setOriginalContactInfo(saved)
                    // The edited copy is a deep copy, so edits never touch the saved copy that
                    // onBackPressed compares against and onCancel restores from.
                    state?.setEditedContactInfo(copyContactInfo(saved))
                    view?.showContactInfo()
                }, { showFailure(Result(ApiError(it))) })
        )
    }

    private fun showFailure(result: Result) {
        state?.setError(errorTranslator.translate(result.error))
        view?.showRequestError()
    }

    override fun copyContactInfo(contactInfo: ContactDetails?): ContactDetails? =
        contactInfo?.let { DateFormatter.deepCopy(it) }

    override fun onSave() {
        // The form checked the fields (ContactInfoInputView.isValid) before this call.
        if (state?.isValid() == true) view?.showUpdateConfirmation()
    }

    override fun onUpdateConfirmed() {
        submit()
    }

    /**
     * The flag makes a successful submit navigate back instead of redrawing the form.
     */
    override fun onUnsavedChangesConfirmed() {
        state?.setExitAfterSave(true)
        onSave()
    }

    private fun submit() {
        // With no edited copy, or no view, nothing is sent.
        val edited = state?.editedContactInfo() ?: return
        // This snapshot is taken before the request, so edits made while the request runs do not
        // become the saved copy.
        val sent = copyContactInfo(edited)
        addDisposable(
            (contactInfoRepository.updateContactInfo(toEntity(edited), username()) as Single<Result>)
                .doOnSubscribe { setLoading(true) }
                .observeOn(ReceiptOptions.scheduler())
                .doFinally { setLoading(false) }
                .subscribe({ result ->
                    if (result.isSuccess) {
                        // After this, a back press finds no unsaved changes unless the user edited
                        // the form while the request ran.
                        state?.setOriginalContactInfo(sent)
                        view?.showSaved()
                        if (state?.shouldExit() == true) view?.navigateBack() else view?.showContactInfo()
                    } else {
                        // Clearing the flag means a later successful save keeps the screen open
                        // unless the user again chooses to leave.
                        state?.setExitAfterSave(false)
                        showFailure(result)
                    }
                }, {
                    // The flag is cleared here too; a thrown error shows the generic save error,
                    // not a translated one.
                    state?.setExitAfterSave(false)
                    view?.showSaveError()
                })
        )
    }

    override fun onCancel() {
        // Discards the edits by copying the saved copy again; with no saved copy, the edited copy
        // becomes null.
        state?.setEditedContactInfo(copyContactInfo(state?.originalContactInfo()))
        view?.showContactInfo()
    }

    override fun onBackPressed() {
        val edited = state?.editedContactInfo()
        // The comparison uses ContactDetails.equals, so it covers every editable field. For
        // example, changing only the second e-mail shows the prompt, while an identical copy
        // navigates back. With no edited copy the screen simply closes.
        if (edited != null && edited != state?.originalContactInfo()) view?.showUnsavedChanges() else view?.navigateBack()
    }

    /** A country other than the current one is chosen only after the user agrees (showRetryDialog). */
    override fun onCountrySelected(position: Int) {
        view?.showRetryDialog(position)
    }

    override fun onCountryDialogClosed() {
        view?.showContactInfo()
    }

    override fun onStateSelected(position: Int) {
        // The position indexes the states map's keys in iteration order, and the key, not the
        // shown value, is stored; a position out of range or a missing map changes nothing.
        val code = state?.states()?.keys?.toList()?.getOrNull(position) ?: return
        state?.editedContactInfo()?.address()?.state = code
        view?.onStateChosen(position)
    }

    override fun onGovEmailSelected() {
        view?.showContactInfo()
    }

    override fun onEdit() {
        view?.showEmailAt(0)
    }

    override fun onNameChanged() {
        view?.clearEmailError()
        view?.clearPhoneError()
    }

    override fun onPhoneChanged() {
        view?.clearPhoneError()
    }

    override fun onEmailChanged() {
        view?.clearEmailError()
    }

    override fun onPrimaryChanged() {
        view?.showContactInfo()
    }

    /** Removes the secondary phone. */
    override fun onDelete() {
        // An empty Phone replaces the old one only in the edited copy, so a later submit sends
        // blank parts for phone2.
        state?.editedContactInfo()?.replacePhone2(ContactDetails.Phone())
        view?.showDeleteConfirm()
    }

    override fun selectContact(contact: ContactInfo?): ContactInfo? = contact?.clone() as ContactInfo?

    override fun onPhoneSelected(position: Int) {
        view?.showPhoneAt(position)
    }

    override fun onEmailSelected(position: Int) {
        view?.showEmailAt(position)
    }

    companion object {

        /**
         * Without an address entity every address field stays empty, which missingFields then
         * reports; the entity's zip4 goes into postalCode.
         */
        fun toDetails(entity: ContactInfoEntity): ContactDetails = ContactDetails().apply {
            entity.addressEntity?.let {
                address().country = it.countryCode
                address().address1 = it.street1
                address().address2 = it.street2
                address().city = it.city
                address().state = it.stateCode
                address().zipCode = it.zip
                address().postalCode = it.zip4
            }
            replacePhone(toPhone(entity.phone1))
            replacePhone2(toPhone(entity.phone2))
            updateEmail1(entity.email1)
            // Each confirmation starts equal to its e-mail, and a null second e-mail becomes empty
            // in both fields.
            updateConfirmEmail1(entity.email1)
            updateEmail2(entity.email2.orEmpty())
            updateConfirmEmail2(entity.email2.orEmpty())
            updateWorkZipCode(entity.workZip)
            workZip4 = entity.workZip4
        }

        /**
         * A null number leaves the Phone's parts unset; the number's country code is kept in
         * typed, which toNumber passes back as the last argument.
         */
        private fun toPhone(number: PhoneNumber?): ContactDetails.Phone = ContactDetails.Phone().apply {
            if (number != null) {
                areaCode = number.areaCode
                prefix = number.prefix
                suffix = number.suffix
                phoneExtension = number.phoneExtension
                setNumber(number.countryCode.orEmpty())
            }
        }

        private fun toNumber(phone: ContactDetails.Phone): PhoneNumber =
            PhoneNumber(phone.areaCode, phone.prefix, phone.suffix, phone.phoneExtension, phone.typed)

        /**
         * addressEditable is not carried into the entity, and an AddressEntity2 is always built,
         * even when every address field is empty.
         */
        fun toEntity(details: ContactDetails): ContactInfoEntity = ContactInfoEntity().apply {
            val a = details.address()
            addressEntity = AddressEntity2(a.address1, a.address2, a.city, a.state, a.zipCode, a.postalCode, a.country)
            phone1 = toNumber(details.phone())
            phone2 = toNumber(details.phone2())
            email1 = details.email1
            confirmEmail1 = details.confirmEmail1
            email2 = details.email2
            confirmEmail2 = details.confirmEmail2
            workZip = details.workZipCode
            workZip4 = details.workZip4
        }
    }
}
