package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

/**
 * Unchecked: PickAProcessViewHolder catches it, though nothing throws it.
 */
class PickAProcessViewHolderException : RuntimeException()
