package com.elrifen.b_adapter.presenter.hmr

internal class HmrEnterReceiptsPreviewPresenterImpl {

    class Exception : RuntimeException()
}
