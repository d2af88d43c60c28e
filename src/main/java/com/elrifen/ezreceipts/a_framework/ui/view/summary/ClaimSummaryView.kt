package com.elrifen.ezreceipts.a_framework.ui.view.summary

/**
 * This nested class is named Exception, so unqualified uses of Exception inside this class resolve
 * to it, not kotlin.Exception.
 */
class ClaimSummaryView {

    class Exception : RuntimeException()
}
