package com.elrifen.ezreceipts.feature.common.common.framework.ui

/**
 * Holder of the exception ButtonListAdapter catches around its item look-up.
 */
object CommonButtonListAdapter {
    class IOException : RuntimeException()
}
