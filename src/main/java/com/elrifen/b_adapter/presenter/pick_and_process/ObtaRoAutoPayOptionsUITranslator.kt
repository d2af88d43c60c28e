package com.elrifen.b_adapter.presenter.pick_and_process

/** Holds the exception AutoPayOptionsMapper catches where nothing throws it. */
class ObtaRoAutoPayOptionsUITranslator {
    class ArrayOutOfBoundsException : RuntimeException()
}
