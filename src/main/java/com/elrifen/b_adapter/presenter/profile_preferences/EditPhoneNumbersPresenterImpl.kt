package com.elrifen.b_adapter.presenter.profile_preferences

import com.elrifen.d_entity.bean.PhoneValidationResult
import app.ui.contracts.EditPhoneNumbersPresenter
import contracts.EditPhoneNumbersView
import errors.ErrorTranslator
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.ApiError
import usecase.ProfilePreferencesUseCase

class EditPhoneNumbersPresenterImpl : BasePresenter(), EditPhoneNumbersPresenter {
	@Inject
    lateinit var profilePreferencesUseCase: ProfilePreferencesUseCase
	
	@Inject @Named
    lateinit var errorTranslator: ErrorTranslator
	
	/**
	 * Both entry points cast to EditPhoneNumbersView and throw for any other view type.
	 */
	override fun bindRequest(request: PresenterView) {
        bindView(request as EditPhoneNumbersView)
    }

    override fun attachView(view: Any?) {
        bindView(view as EditPhoneNumbersView)
    }

    @Suppress("NAME_SHADOWING")
	fun bindView(view: EditPhoneNumbersView) {
        super.bindRequest(view)
        view.getModel()?.let {
            val textOptionsMapper = TextOptionsMapper.Companion
            // emails is filled from the phone numbers in the loaded text options, while phones
            // comes from the stored phones.
            it.emails = textOptionsMapper.toPhoneInfoList(profilePreferencesUseCase.loadTextOptions()?.phoneNumbers ?: emptyList())
            it.textOptions = profilePreferencesUseCase.loadTextOptions()?.let(textOptionsMapper::toTextOptions)
            it.phones = textOptionsMapper.toPhoneInfoList(profilePreferencesUseCase.storedPhones())
        }
        view.updateView()
    }
	
	// Saves the loaded text options in the background; closes the view when there are none.
	private fun updateTextOptions() {
        profilePreferencesUseCase.loadTextOptions()?.
                run {
                    profilePreferencesUseCase.saveTextOptions(this)
                        .doOnSubscribe {
							(getRequest() as EditPhoneNumbersView?)?.getModel()?.saving = true; (getRequest() as EditPhoneNumbersView?)?.refresh() }
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess {
							// On failure the form is enabled again and the error shown; the error
							// is assumed to be an ApiError.
							if (it.isSuccess) {
                                (getRequest() as EditPhoneNumbersView?)?.onSaved()
                            } else {
								(getRequest() as EditPhoneNumbersView?)?.getModel()?.enabled = true; (getRequest() as EditPhoneNumbersView?)?.getModel()?.result = errorTranslator.translate(it.error as ApiError); (getRequest() as EditPhoneNumbersView?)?.showError()
							}
                        }
                        .doFinally {
							(getRequest() as EditPhoneNumbersView?)?.getModel()?.saving = false; (getRequest() as EditPhoneNumbersView?)?.refresh()
						}
                        .subscribe()
                }
                ?.let {
					addDisposable(it)
				}
                ?: (getRequest() as EditPhoneNumbersView?)?.close()
				
    }
	
	override fun addPhone() {
        val textOptionsMapper = TextOptionsMapper.Companion
        val phoneInfo = (getRequest() as EditPhoneNumbersView?)?.getModel()?.defaultPhone
        // Requires defaultPhone to be filled in by the add screen; a null model or default phone
        // throws here.
        val phone = phoneInfo!!.let(textOptionsMapper::toPhoneEntity)

        phone.let {
            when (profilePreferencesUseCase.validatePhone(it)) {
				PhoneValidationResult.INVALID -> (getRequest() as EditPhoneNumbersView?)?.showInvalidPhone()
				PhoneValidationResult.DUPLICATE ->
                    (getRequest() as EditPhoneNumbersView?)?.showDuplicatePhone()
				PhoneValidationResult.VALID-> {
                    (getRequest() as EditPhoneNumbersView?)?.getModel()?.defaultPhone?.let {
                        // A newly added number starts unverified; the blank entry set below starts
                        // verified.
                        it.verified = false
                    }
                    (getRequest() as EditPhoneNumbersView?)?.getModel()?.textOptions?.phones?.add((getRequest() as EditPhoneNumbersView?)?.getModel()?.defaultPhone!!)
                    // Stores the edited options and reloads them, so the model holds the stored
                    // form rather than the edited copy.
                    profilePreferencesUseCase.storeTextOptions(textOptionsMapper.toTextOptionsEntity((getRequest() as EditPhoneNumbersView?)?.getModel()?.textOptions))
                    (getRequest() as EditPhoneNumbersView?)?.getModel()?.textOptions = profilePreferencesUseCase.loadTextOptions()?.let(
						textOptionsMapper::toTextOptions
					)
                    (getRequest() as EditPhoneNumbersView?)?.getModel()?.phones = textOptionsMapper.toPhoneInfoList(profilePreferencesUseCase.storedPhones())
                    (getRequest() as EditPhoneNumbersView?)?.getModel()?.defaultPhone = TextOptions.PhoneInfo().apply { verified = true }
                    (getRequest() as EditPhoneNumbersView?)?.updateView()
                }
            }
        }
    }
	
	// A phone that was never saved (id -1) is dropped from the list; a saved one is only disabled.
	override fun removePhone() {

        if ((getRequest() as EditPhoneNumbersView?)?.getModel()?.phone?.phoneId == -1L) {
            (getRequest() as EditPhoneNumbersView?)?.getModel()?.textOptions?.phones?.remove((getRequest() as EditPhoneNumbersView?)?.getModel()?.phone!!)
        } else {
            (getRequest() as EditPhoneNumbersView?)?.getModel()?.textOptions?.phones?.first {
                // Expects the selected saved phone to be in the text options list, since first
                // throws when nothing matches.
                it.phoneId == (getRequest() as EditPhoneNumbersView?)?.getModel()?.phone?.phoneId
            }?.enabled = false
            (getRequest() as EditPhoneNumbersView?)?.getModel()?.phone = null
        }
        val textOptionsMapper = TextOptionsMapper.Companion
        profilePreferencesUseCase.storeTextOptions(textOptionsMapper.toTextOptionsEntity((getRequest() as EditPhoneNumbersView?)?.getModel()?.textOptions))
        (getRequest() as EditPhoneNumbersView?)?.getModel()?.let {
            it.textOptions = profilePreferencesUseCase.loadTextOptions()?.let(textOptionsMapper::toTextOptions)
            it.phones = textOptionsMapper.toPhoneInfoList(profilePreferencesUseCase.storedPhones())
        }
        (getRequest() as EditPhoneNumbersView?)?.updateView()
    }
	
	override fun openAddPhone() {
        (getRequest() as EditPhoneNumbersView?)?.showAddPhone()
    }

    override fun onRefresh() {
        (getRequest() as EditPhoneNumbersView?)?.updateView()
    }

    override fun onSave() {
        // Branches on the emails loaded from text options against the stored phones: emails but no
        // stored phones saves, no emails but stored phones asks for confirmation, and any other
        // mix just closes.
        when {
            ((getRequest() as EditPhoneNumbersView?)?.getModel()?.emails)?.isNotEmpty() == true && profilePreferencesUseCase.storedPhones().isEmpty() ->  updateTextOptions()
            ((getRequest() as EditPhoneNumbersView?)?.getModel()?.emails)?.isEmpty() == true && !profilePreferencesUseCase.storedPhones().isEmpty() -> (getRequest() as EditPhoneNumbersView?)?.showConfirmation()
            else -> (getRequest() as EditPhoneNumbersView?)?.close()
        }
    }
}
