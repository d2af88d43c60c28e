package com.elrifen.b_adapter.presenter.submit_flow

/** Holder of the unchecked exception that ReceiptsPreviewState's setters catch. */
object EnterReceiptsPreviewContract {
    class Exception : RuntimeException()
}
