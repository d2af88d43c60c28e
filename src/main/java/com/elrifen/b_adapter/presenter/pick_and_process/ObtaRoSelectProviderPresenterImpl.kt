/*
 * Presents a searchable provider list and submits the provider the user picks. bindView attaches
 * the view, fills its preview state with providers built from the allowances of the injected
 * TravelDetails, then fetches providers and rebuilds the list once that fetch succeeds.
 * showDetails reads the selected id from the preview state, marks that item active and submits the
 * matching entity, toggling visible around the request and storing either readiness or a
 * translated error. The view is re-read through view() on every access, so each handler does
 * nothing while no view or preview state is bound.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import com.elrifen.d_entity.bean.ProviderEntity
import app.obtaro.HasPreviewState
import app.obtaro.ProviderActions
import errors.ErrorTranslator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import app.claim.model.ProviderInfo
import app.claim.model.ProviderTranslator
import mvp.base.BasePresenter
import result.ApiError
import app.model.TravelDetails
import io.reactivex.Single
import repository.LoginRepository
import repository.ProviderRepository
import result.Result

class ObtaRoSelectProviderPresenterImpl : BasePresenter(), ProviderActions {
  @Inject lateinit var submitObtaRoUseCase: TravelDetails
  @Inject lateinit var providerRepository: ProviderRepository
  @Inject lateinit var loginRepository: LoginRepository
  private val view: HasPreviewState? get() = view()
  @Inject @field:Named lateinit var errorTranslator: ErrorTranslator

  /**
   * Linear scan of the allowances by providerNumber; returns null when no entity has that id, and
   * showDetails passes that null on unchanged.
   */
  private fun findBeanById(id: Long): ProviderEntity? {
    return (submitObtaRoUseCase.allowances as List<ProviderEntity>).find {
      it.providerNumber == id
    }
  }

  // Produce a list of Provider Beans to show in the View based on the UserFilteredText
  private fun buildFilteredProviders(): List<ProviderInfo> {
    val rawProviders = ProviderTranslator.toProviderInfoList(submitObtaRoUseCase.allowances as List<ProviderEntity>) as List<ProviderInfo>
    // When an owner is set, only the item whose providerId equals the owner's providerNumber is
    // flagged active; with no owner the flags stay as the translator produced them.
    submitObtaRoUseCase.owner?.let { owner ->
      rawProviders.forEach { info: ProviderInfo ->
        info.active = info.providerId == owner.providerNumber
      }
    }
    view?.previewState?.let {
      // An empty search text skips filtering and returns every provider.
      if (it.text.isEmpty()) return rawProviders
    }
    val values: MutableList<ProviderInfo> = mutableListOf()
    view?.let { outerView ->
      outerView.previewState ?: return@let
      // Matching is a case-insensitive substring test in the default locale, so text "cli" keeps
      // "Clinic North" and drops "Dental Care"; a missing view or preview state yields an empty
      // list.
      rawProviders.forEach { value ->
        if (value.name.lowercase(Locale.getDefault()).contains(outerView.previewState!!.text.lowercase(Locale.getDefault()))) {
          values.add(value)
        }
      }
    }
    return values
  }


  override fun showResult(result: Any?) {
    bindView(result as HasPreviewState)
  }

  fun bindView(view: HasPreviewState) {
    super.bindRequest(view)

    if (view.previewState != null) {
      view.previewState!!.items = buildFilteredProviders()
    }

    // The view is refreshed with the local list first; the fetched value itself is discarded, and
    // doOnSuccess only rebuilds items from the allowances through showProgress.
    view.onBack()
    // pnp: the user's health care providers (benefit type 5, the type allowances reads) come from the server
    addDisposable((providerRepository.getProviders(5, loginRepository.getLastUsername().orEmpty()) as Single<Any?>).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess { showProgress() }.subscribe())
  }

  // Marks the chosen provider and submits it; progress is shown while the request runs
  override fun showDetails() {
    view?.let { outerView ->
      outerView.previewState?.let {

        // The selected provider id is carried in the timestamp field of the preview state.
        val selectedId: Long = it.timestamp
        (it.items as List<ProviderInfo>).forEach {
          it.active = (it.providerId == selectedId)
        }

        (submitObtaRoUseCase.calculateFor(findBeanById(selectedId)) as Single<Result>)
            .doOnSubscribe {
                  view!!.previewState!!.visible = true
                  view!!.onBack()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { messageEntityResultEntity ->
              if (messageEntityResultEntity.isSuccessful) {
                // Only a successful result with a null value counts as accepted; a successful
                // non-null value changes nothing here apart from visible being cleared in
                // doFinally.
                if (messageEntityResultEntity.value == null) {
                  submitObtaRoUseCase.setTraveler(findBeanById(selectedId))
                  view!!.previewState!!.ready = true
                }
              } else {
                view!!.previewState!!.payload =
                    errorTranslator.translate(messageEntityResultEntity.error as ApiError)
              }
            }
            .doFinally {
              view!!.previewState!!.visible = false
              view!!.onBack()
            }
            .subscribe()
            .apply { addDisposable(this) }
        // This onBack runs right after subscribing, before any result arrives, so the view first
        // shows the new active flags.
        view!!.onBack()
      }
    }
  }


  override fun showProgress() {
    view?.let {
      it.previewState?.let {
        it.items = buildFilteredProviders()
        view!!.onBack()
      }
    }
  }

  override fun hideProgress() {
    view?.let {
      it.previewState?.let {
          it.checked = true
          view!!.onBack()
      }
    }
  }
}
