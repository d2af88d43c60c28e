/*
 * An unchecked, open exception with no state; the change-password success callback catches it.
 */
package com.elrifen.c_business.login

open class ChangePasswordIoException : RuntimeException()
