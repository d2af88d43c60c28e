package app.submit.model

import mvp.base.BaseView

/**
 * What the summary screen (SummaryFragment) calls on its presenter: the names SummaryPresenterImpl
 * gives its handlers, and the screen's other buttons and dialogs.
 */
interface SummaryPresenter : BaseView {
    fun onSubmitClicked()
    fun onBackClicked()
    fun onDiscardConfirmed()
    fun onDeleteItemConfirmed()
    fun onEditItemClicked()
    fun onSurveyRatingSelected(surveyRating: Int)
    fun onSubmitFeedback()
    fun showSurveyIfNeeded()
    fun onHelpClicked()
    fun onPaymentOptionsClicked()
    fun onSubmitConfirmed()
    fun onSubmitWithCommentClicked()
    fun onCreateProofIfNeeded()
    fun onProofCreated()
    fun onItemDetailsClicked()
    fun onCancelClicked()
    fun onAddItemConfirmed()
    fun onTermsClicked()
    fun onAddItemClicked()
    fun onSurveyRatingCleared()
}
