package com.elrifen.b_adapter.presenter

import mvp.base.BaseState

/**
 * The state a presenter keeps for its screen (ReceiptBaseFragment.getStateSource); saved with the
 * fragment, so it is a BaseState.
 */
open class BasePresenter2 : BaseState()
