package com.obridex.identityverification.logic.imagedetction

internal interface TSUploadingImagesStatusProvider {
    /** Asks the server how the session's verification stands. */
    fun checkStatus(): TSCameraImageDetectionResponse<TSSessionStatus>


    /**
     * Inside this class, unqualified NullPointerException resolves to this type, not Kotlin's.
     */
    class NullPointerException : RuntimeException()

}
