package com.elrifen.b_adapter.presenter.pick_and_process

import com.elrifen.d_entity.bean.ProviderEntity
import app.obtaro.HasPreviewState
import app.obtaro.ProviderActions
import errors.ErrorTranslator
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import app.claim.model.ProviderInfo
import app.claim.model.ProviderTranslator
import mvp.base.BasePresenter
import result.ApiError
import app.model.TravelDetails

class ObtaRoSelectProviderPresenterImpl : ProviderActions, BasePresenter<HasPreviewState>() {
  @Inject lateinit var submitObtaRoUseCase: TravelDetails
  @Inject @field:Named lateinit var errorTranslator: ErrorTranslator

  /**
   * Returns null when no allowance has this provider number.
   */
  private fun findBeanById(id: Long): ProviderEntity? {
    return submitObtaRoUseCase.allowances.find {
      it.providerNumber == id
    }
  }

  // Produce a list of Provider Beans to show in the View based on the UserFilteredText
  private fun buildFilteredProviders(): List<ProviderInfo> {
    val rawProviders = ProviderTranslator.translate(submitObtaRoUseCase.allowances)
    // Marks only the owner's provider as active; with no owner the active flags keep whatever the
    // translator set.
    submitObtaRoUseCase.owner?.let { owner ->
      rawProviders.forEach { info: ProviderInfo ->
        info.active = info.providerId == owner.providerNumber
      }
    }
    view?.previewState?.let {
      // Empty filter text means no filtering, so the full translated list is returned.
      if (it.text.isEmpty()) return rawProviders
    }
    val values: MutableList<ProviderInfo> = mutableListOf()
    view?.let { outerView ->
      outerView.previewState ?: return@let
      // Keeps items whose name contains the filter text, ignoring case in the default locale. For
      // example, "cli" matches "City Clinic".
      outerView.previewState!!.items!!.forEach { value ->
        if (value.name.toLowerCase(Locale.getDefault()).contains(outerView.previewState!!.text.toLowerCase(Locale.getDefault()))) {
          values.add(value)
        }
      }
    }
    // Empty when there is no view or no preview state.
    return values
  }


  override fun bindView(view: HasPreviewState) {
    super.bindView(view)

    if (view.previewState != null) {
      view.previewState!!.items = buildFilteredProviders()
    }

    view.requestRender()
  }

  // Marks the chosen provider and submits it; progress is shown while the request runs
  override fun onProviderSelected() {
    view?.let { outerView ->
      outerView.previewState?.let {

        // The chosen id is read from timestamp. Exactly one item becomes active, or none if no
        // item has that id.
        val selectedId: Long = it.timestamp
        it.items!!.forEach {
          it.active = (it.providerId == selectedId)
        }

        submitObtaRoUseCase.calculateFor(findBeanById(selectedId))
            .g {
                  view!!.previewState!!.visible = true
                  view!!.requestRender()
            }
            .p(Db.a_2.b())
            .h { messageEntityResultEntity ->
              if (messageEntityResultEntity.isSuccessful) {
                if (messageEntityResultEntity.value == null) {
                  // The traveler is stored only when the call succeeds and returns no value. Ready
                  // is set only in that case.
                  submitObtaRoUseCase.setTraveler(findBeanById(selectedId))
                  view!!.previewState!!.ready = true
                }
              } else {
                // Throws ClassCastException if the error is not an ApiError.
                view!!.previewState!!.payload =
                    errorTranslator.translate(messageEntityResultEntity.error as ApiError)
              }
            }
            .e {
              view!!.previewState!!.visible = false
              view!!.requestRender()
            }
            .r()
            .apply { addDisposable(this) }
        view!!.requestRender()
      }
    }
  }


  override fun showProgress() {
    view?.let {
      it.previewState?.let {
        it.items = buildFilteredProviders()
        view!!.requestRender()
      }
    }
  }

  override fun hideProgress() {
    view?.let {
      it.previewState?.let {
          // This only sets the dismissed flag; the item list is left unchanged.
          it.dismissed = true
          view!!.requestRender()
      }
    }
  }
}
