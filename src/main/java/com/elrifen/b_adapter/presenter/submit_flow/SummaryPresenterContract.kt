package com.elrifen.b_adapter.presenter.submit_flow

/**
 * Holds the summary flow's own NullPointerException, caught by SubmitFlowState's setters.
 */
class SummaryPresenterContract {

    class NullPointerException : RuntimeException()
}
