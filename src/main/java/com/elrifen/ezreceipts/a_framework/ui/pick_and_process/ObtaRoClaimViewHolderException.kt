package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

/**
 * Unchecked: ObtaRoClaimViewHolder catches it, though nothing throws it.
 */
class ObtaRoClaimViewHolderException : RuntimeException()
