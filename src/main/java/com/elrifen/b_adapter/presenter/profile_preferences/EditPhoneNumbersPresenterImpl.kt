/*
 * Edits a profile's phone numbers. Binding a view fills its model from ProfilePreferencesUseCase
 * and redraws it. The add and remove handlers change the model, save it through the use case, and
 * reload it from there. Every handler reaches the view through the inherited request, cast to
 * EditPhoneNumbersView, so bindView must run first. Only the save path is asynchronous: it runs as
 * an Rx Single, and its subscription is handed to addDisposable.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import com.elrifen.d_entity.bean.PhoneValidationResult
import app.ui.contracts.EditPhoneNumbersPresenter
import contracts.EditPhoneNumbersView
import errors.ErrorTranslator
import io.reactivex.Single
import receipt.ReceiptOptions
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.ApiError
import result.Result
import usecase.ProfilePreferencesUseCase

class EditPhoneNumbersPresenterImpl : BasePresenter(), EditPhoneNumbersPresenter {
	/**
	 * Reading this lateinit before injection throws; it is the single source for reading and
	 * writing text options and enabled phones.
	 */
	@Inject
    lateinit var profilePreferencesUseCase: ProfilePreferencesUseCase
	
	/**
	 * Turns the ApiError of a failed save into the model's result, which showError then displays.
	 */
	@Inject @Named
    lateinit var errorTranslator: ErrorTranslator
	
	/**
	 * Both binding entry points cast to EditPhoneNumbersView, so any other view type fails with
	 * ClassCastException.
	 */
	override fun bindRequest(request: PresenterView?) {
        bindView(request as EditPhoneNumbersView)
    }

    override fun attachView(view: Any?) {
        bindView(view as EditPhoneNumbersView)
    }

    @Suppress("NAME_SHADOWING")
	fun bindView(view: EditPhoneNumbersView) {
        // Stores the view as request before the model is filled, since every other handler reads
        // the view back from there.
        super.bindRequest(view)
        view.getModel()?.let {
            val textOptionsMapper = TextOptionsMapper.Converter
            // emails falls back to an empty list when there are no text options; onSave compares
            // it against the enabled phones.
            it.emails = textOptionsMapper.toPhones(profilePreferencesUseCase.getTextOptions()?.phoneNumbers ?: emptyList())
            it.textOptions = profilePreferencesUseCase.getTextOptions()?.let(textOptionsMapper::toTextOptions)
            it.phones = textOptionsMapper.toPhones(profilePreferencesUseCase.getEnabledPhones())
        }
        view.updateView()
    }
	
	// Saves the loaded text options in the background; closes the view when there are none.
	private fun updateTextOptions() {
        // When getTextOptions returns null the Rx chain is never built, and the elvis at the end
        // closes the view instead.
        profilePreferencesUseCase.getTextOptions()?.
                run {
                    (profilePreferencesUseCase.updateTextOptions(this) as Single<Result>)
                        .doOnSubscribe {
							(request as EditPhoneNumbersView?)?.getModel()?.saving = true; (request as EditPhoneNumbersView?)?.refresh() }
                        .observeOn(ReceiptOptions.scheduler())
                        .doOnSuccess {
							// On failure the form is re-enabled and the translated error is stored
							// before showError, so the view can read it.
							if (it.isSuccess) {
                                (request as EditPhoneNumbersView?)?.onSaved()
                            } else {
								(request as EditPhoneNumbersView?)?.getModel()?.enabled = true; (request as EditPhoneNumbersView?)?.getModel()?.result = errorTranslator.translate(it.error as ApiError); (request as EditPhoneNumbersView?)?.showError()
							}
                        }
                        .doFinally {
							(request as EditPhoneNumbersView?)?.getModel()?.saving = false; (request as EditPhoneNumbersView?)?.refresh()
						}
                        .subscribe()
                }
                ?.let {
					// The base presenter keeps the subscription of the pending save.
					addDisposable(it)
				}
                ?: (request as EditPhoneNumbersView?)?.close()
				
    }
	
	override fun addPhone() {
        val textOptionsMapper = TextOptionsMapper.Converter
        val phoneInfo = (request as EditPhoneNumbersView?)?.getModel()?.defaultPhone
        // The !! throws if there is no view, model or defaultPhone, so the add form must be filled
        // before this runs.
        val phone = phoneInfo!!.let(textOptionsMapper::toWirePhone)

        phone.let {
            when (profilePreferencesUseCase.validatePhone(it)) {
				PhoneValidationResult.INVALID -> (request as EditPhoneNumbersView?)?.showInvalidPhone()
				PhoneValidationResult.DUPLICATE ->
                    (request as EditPhoneNumbersView?)?.showDuplicatePhone()
				// The new phone is appended unverified, and the stored options are then reloaded
				// into the model.
				PhoneValidationResult.VALID-> {
                    (request as EditPhoneNumbersView?)?.getModel()?.defaultPhone?.let {
                        it.verified = false
                    }
                    (request as EditPhoneNumbersView?)?.getModel()?.textOptions?.phones?.add((request as EditPhoneNumbersView?)?.getModel()?.defaultPhone!!)
                    // Saves only when the mapped options are non-null. The model is then rebuilt
                    // from the use case, and defaultPhone is reset to a fresh verified entry for
                    // the next add.
                    textOptionsMapper.toWireTextOptions((request as EditPhoneNumbersView?)?.getModel()?.textOptions)?.let(profilePreferencesUseCase::saveTextOptions)
                    (request as EditPhoneNumbersView?)?.getModel()?.textOptions = profilePreferencesUseCase.getTextOptions()?.let(
						textOptionsMapper::toTextOptions
					)
                    (request as EditPhoneNumbersView?)?.getModel()?.phones = textOptionsMapper.toPhones(profilePreferencesUseCase.getEnabledPhones())
                    (request as EditPhoneNumbersView?)?.getModel()?.defaultPhone = TextOptions.PhoneInfo().apply { verified = true }
                    (request as EditPhoneNumbersView?)?.updateView()
                }
            }
        }
    }
	
	// A phone that was never saved (id -1) is dropped from the list; a saved one is only disabled.
	override fun removePhone() {

        // remove matches the selected phone by equality within textOptions.phones.
        if ((request as EditPhoneNumbersView?)?.getModel()?.phone?.phoneId == -1L) {
            (request as EditPhoneNumbersView?)?.getModel()?.textOptions?.phones?.remove((request as EditPhoneNumbersView?)?.getModel()?.phone!!)
        } else {
            (request as EditPhoneNumbersView?)?.getModel()?.textOptions?.phones?.first {
                // first throws if no entry has the selected id, so the selected phone must come
                // from this list.
                it.phoneId == (request as EditPhoneNumbersView?)?.getModel()?.phone?.phoneId
            }?.enabled = false
            (request as EditPhoneNumbersView?)?.getModel()?.phone = null
        }
        // Both branches end here: the options are saved, then reloaded, so the model mirrors what
        // was stored.
        val textOptionsMapper = TextOptionsMapper.Converter
        textOptionsMapper.toWireTextOptions((request as EditPhoneNumbersView?)?.getModel()?.textOptions)?.let(profilePreferencesUseCase::saveTextOptions)
        (request as EditPhoneNumbersView?)?.getModel()?.let {
            it.textOptions = profilePreferencesUseCase.getTextOptions()?.let(textOptionsMapper::toTextOptions)
            it.phones = textOptionsMapper.toPhones(profilePreferencesUseCase.getEnabledPhones())
        }
        (request as EditPhoneNumbersView?)?.updateView()
    }
	
	override fun openAddPhone() {
        (request as EditPhoneNumbersView?)?.showAddPhone()
    }

    override fun onRefresh() {
        (request as EditPhoneNumbersView?)?.updateView()
    }

    /**
     * Example: if emails holds two entries and no phone is enabled, updateTextOptions runs. If
     * emails is empty and one phone is enabled, the view asks for confirmation. A null model, or
     * both lists non-empty or both empty, just closes the view.
     */
    override fun onSave() {
        when {
            ((request as EditPhoneNumbersView?)?.getModel()?.emails)?.isNotEmpty() == true && profilePreferencesUseCase.getEnabledPhones().isEmpty() ->  updateTextOptions()
            ((request as EditPhoneNumbersView?)?.getModel()?.emails)?.isEmpty() == true && !profilePreferencesUseCase.getEnabledPhones().isEmpty() -> (request as EditPhoneNumbersView?)?.showConfirmation()
            else -> (request as EditPhoneNumbersView?)?.close()
        }
    }
}
