/*
 * Declares an open unchecked exception type with no members.
 */
package com.obridex.identityverification.utils

internal open class `ExtenstionsKt$IOException` : RuntimeException()
