package com.obridex.identityverification.logic.imagedetction

interface TSUploadingImagesStatusProvider {

    /**
     * Inside this class, unqualified NullPointerException resolves to this type, not Kotlin's.
     */
    class NullPointerException : RuntimeException()

}
