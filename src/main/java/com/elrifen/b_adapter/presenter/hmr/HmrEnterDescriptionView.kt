package com.elrifen.b_adapter.presenter.hmr

/** A hold-my-receipt description screen as HmrEnterDescriptionPresenterImpl drives it. */
interface HmrEnterDescriptionView {
    fun descriptionData(): DescriptionData?

    fun showDescriptionError()

    fun hideDescriptionError()

    /** The description being typed and the one entered. */
    interface DescriptionData {
        fun draftDescription(): String?

        fun description(): String?
    }
}
