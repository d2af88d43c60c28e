package com.obridex.identityverification.utils

/**
 * Declares an open unchecked exception type with no members.
 */
internal open class `ExtenstionsKt$convertToFormattedCustomMessage$1$1$Exception` : RuntimeException()
