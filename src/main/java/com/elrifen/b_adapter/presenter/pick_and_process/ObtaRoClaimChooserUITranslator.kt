package com.elrifen.b_adapter.presenter.pick_and_process

/**
 * The claim chooser's translation of rollover claims lives in app.obtaro.ClaimChooserMapper; this
 * holds only the exception its mapping functions catch (nothing throws it).
 */
object ObtaRoClaimChooserUITranslator {
    class Exception : RuntimeException()
}
