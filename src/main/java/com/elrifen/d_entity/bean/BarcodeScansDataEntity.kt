package com.elrifen.d_entity.bean

data class BarcodeScansDataEntity(
        var monthDate: WWDate? = null,
        var scansNo: Int = 0,
        var wasCopyRightNoticeAccepted: Boolean = false) {

    /**
     * A nested RuntimeException subtype, separate from the standard NullPointerException.
     */
    open class NullPointerException() : RuntimeException()

}
